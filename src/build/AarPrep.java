import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin (java AarPrep.java basedir builddir aapt framework-res.apk).
 * Puts each AAR's classes on the class path (compile AARs into classes/, test AARs into test-classes/),
 * runs aapt over src/main/res and the AARs' res to write R and the binary resource apk, and writes
 * Robolectric's test_config.properties.
 */
public class AarPrep {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        String aapt = args[2];
        String frameworkRes = args[3];
        Path aars = target.resolve("aars");
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // runtime and provided classes also go to classes/, and only test goes to test-classes/. A
        // scope with no directory is skipped.
        for (String scope : new String[]{"compile", "runtime", "provided", "test"}) {
            Path dir = aars.resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            Path classesOut = target.resolve(scope.equals("test") ? "test-classes" : "classes");
            List<Path> files = new ArrayList<>();
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) {
                for (Path p : ds) files.add(p);
            }
            // Sorting makes every run use the same order. When two AARs hold the same entry, the
            // later name wins, because every copy replaces existing files.
            Collections.sort(files);
            for (Path aar : files) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = target.resolve("aar").resolve(name);
                Path marker = out.resolve(".done");
                // The AAR is unpacked again when .done is missing, when it is older than the AAR,
                // or when classesOut is gone while target/aar survived. Otherwise the earlier
                // unpacked copy is reused.
                if (!Files.exists(marker) || Files.getLastModifiedTime(marker).compareTo(Files.getLastModifiedTime(aar)) < 0
                        || !Files.isDirectory(classesOut)) {
                    unzip(aar, out);
                    Files.createDirectories(classesOut);
                    extractJar(out.resolve("classes.jar"), classesOut);
                    Path libs = out.resolve("libs");
                    if (Files.isDirectory(libs)) {
                        try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                            for (Path jar : ds) extractJar(jar, classesOut);
                        }
                    }
                    // The marker is written only after every copy has succeeded, so a failure
                    // midway is retried on the next run.
                    Files.write(marker, new byte[0]);
                }
                if (scope.equals("test")) continue;
                Path res = out.resolve("res");
                // A res tree that holds no regular file anywhere is left off the aapt command.
                if (Files.isDirectory(res) && hasFiles(res)) resDirs.add(res.toString());
                Path manifest = out.resolve("AndroidManifest.xml");
                if (Files.exists(manifest)) {
                    String text = new String(Files.readAllBytes(manifest), "UTF-8");
                    // The first package="..." in the raw manifest text is taken, and no match adds
                    // nothing. The TreeSet drops duplicates and keeps the packages sorted.
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(text);
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path rOut = target.resolve("generated-sources/r");
        Files.createDirectories(rOut);
        Path apk = target.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkRes,
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Packages are joined with ':' so that aapt also writes an R class for each library
        // package; for example, a.b and c.d give a.b:c.d.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.add("-J"); cmd.add(rOut.toString());
        cmd.add("-F"); cmd.add(apk.toString());
        // The command is saved before running so the failure message can point to it. Its
        // arguments are joined by single spaces without quoting.
        Files.write(target.resolve("aapt-command.txt"), String.join(" ", cmd).getBytes("UTF-8"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Any non-zero exit status of aapt stops the build. inheritIO has already sent aapt's
        // output to the build console.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed, command in " + target.resolve("aapt-command.txt"));

        // The package entry is the fixed literal below and is not read from the manifest.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        String props = "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.torsatec.gasoline\n";
        Files.write(config, props.getBytes("UTF-8"));
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void unzip(Path zip, Path out) throws IOException {
        Files.createDirectories(out);
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path dest = out.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside out, such as names containing ../,
                // are skipped.
                if (!dest.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(dest); continue; }
                // Parent dirs are created for each file because an archive need not list its
                // directory entries. Files.copy reads only up to the end of the current entry.
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Merges the files of one jar into out, overwriting files with the same name. A missing jar,
     * such as an AAR without classes.jar, is ignored.
     */
    static void extractJar(Path jar, Path out) throws IOException {
        if (!Files.exists(jar)) return;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries are skipped so that the manifests and signature files of many
                // jars do not land in the class tree.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path dest = out.resolve(e.getName()).normalize();
                if (!dest.startsWith(out)) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
