// Stand-in for the Umeng share SDK's UMImage: an image to share. Nothing in the app makes one, and no share is
// made here.
package com.umeng.socialize.media;

public class UMImage {
}
