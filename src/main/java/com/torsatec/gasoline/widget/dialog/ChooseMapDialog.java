/*
 * Shows a bottom sheet that hands a driving route to an installed external map app. bindView reads
 * the destination from the fragment arguments, hides the row of each map app that
 * MapUtils.isInstalled does not find, and records the ones left in the has-flags. With none
 * installed it shows an install prompt instead. With exactly one it launches that app at once, and
 * with two or three it wires each visible row to its goTo method. Each launch method builds a URI
 * for its app, starts it and dismisses the sheet, and onDismiss passes every close on to an
 * optional DismissListener.
 */
package com.torsatec.gasoline.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.utils.MapUtils;
import com.umeng.socialize.utils.ContextUtil;

public class ChooseMapDialog extends BaseBottomDialog {

    /**
     * Optional callback run from onDismiss; while it is null, a close notifies nobody.
     */
    private DismissListener onDisMissListener;

    @Override
    public void bindView(View v) {

        // Bundle gives 0.0 for a missing Longitude or Latitude and null for a missing nameEnd, so
        // absent arguments still reach the launch methods.
        bundle = getArguments();
        final double Longitude = bundle.getDouble("Longitude");
        final double Latitude = bundle.getDouble("Latitude");
        final String nameEnd = bundle.getString("nameEnd");

        rlBaidu = (RelativeLayout) v.findViewById(R.id.rl_baidu);
        rlTencent = (RelativeLayout) v.findViewById(R.id.rl_tencent);
        rlGaode = (RelativeLayout) v.findViewById(R.id.rl_gaode);
        rlCancle = (RelativeLayout) v.findViewById(R.id.rl_cancle);
        // Each check hides an absent app's row and sets the flag of a present one. The branch
        // below reads these flags, so all three checks must run before it.
        if (!MapUtils.isInstalled(getContext(), "com.baidu.BaiduMap")) {
            rlBaidu.setVisibility(View.GONE);
        } else {
            hasbaidu = true;
        }
        if (!MapUtils.isInstalled(getContext(), "com.autonavi.minimap")) {
            rlGaode.setVisibility(View.GONE);
        } else {
            hasgaode = true;
        }
        if (!MapUtils.isInstalled(getContext(), "com.tencent.map")) {
            rlTencent.setVisibility(View.GONE);
        } else {
            hastencent = true;
        }
        // Cancel is wired before the early returns, so it works on every path, including the
        // install prompt path.
        rlCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // No app found, so the install prompt is shown; showDialog also dismisses this sheet.
        if (!hasbaidu && !hasgaode && !hastencent){
            showDialog(getActivity());
            return;
        }
        // Exactly one app present skips the choice. For example, only com.tencent.map installed
        // gives hasbaidu=false, hasgaode=false and hastencent=true, so this branch opens the route
        // at once.
        if (!hasbaidu && !hasgaode){
            goToTencentMap(Latitude,Longitude,nameEnd);
            return;
        }
        if (!hasbaidu && !hastencent){
            goToGaodeMap(Latitude,Longitude,nameEnd);
            return;
        }
        if (!hastencent && !hasgaode){
            goToBaiduMap(Longitude,Latitude,nameEnd);
            return;
        }
        // Two or three apps remain here. Rows of absent apps are GONE, so only the visible rows
        // can receive these clicks.
        rlBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToBaiduMap(Longitude,Latitude,nameEnd);
            }
        });
        rlGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToGaodeMap(Latitude,Longitude,nameEnd);
            }
        });
        rlTencent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToTencentMap(Latitude,Longitude,nameEnd);
            }
        });
    }

    /**
     * Set in bindView. The flags start false and become true only for packages found installed.
     */
    RelativeLayout rlBaidu, rlGaode, rlTencent, rlCancle;
    Bundle bundle;
    private boolean hasbaidu, hasgaode, hastencent;

    /**
     * Builds a start point from location strings stored in spUtil, falling back to "0" for missing
     * coordinates, and opens navigation through the SDK's BaiduMapNavigation. Double.parseDouble
     * throws NumberFormatException if a stored value is not a number. If the SDK throws
     * BaiduMapAppNotSupportNaviException, the install prompt is shown; on success the sheet is
     * dismissed.
     */
    public void startNavi(double Longitude, double Latitude, String nameEnd) {
        Toast.makeText(getActivity(), "haha", Toast.LENGTH_LONG).show();
        LatLng start = new LatLng(Double.parseDouble(MyApplication.getInstance().spUtil.getString("loaction_latitude", "0")), Double.parseDouble(MyApplication.getInstance().spUtil.getString("loaction_longitude", "0")));
        LatLng end = new LatLng(Latitude, Longitude);
        NaviParaOption para = new NaviParaOption().startPoint(start).endPoint(end).startName(MyApplication.getInstance().spUtil.getString("loaction_Street", "我的位置")).endName(nameEnd);
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, getActivity());
            dismiss();
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            showDialog(getActivity());
        }
    }

    private void goToBaiduMap(double Longitude, double Latitude, String nameEnd) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/direction?" + "destination=latlng:" + Latitude + "," + Longitude + "|name:" + nameEnd + "&mode=driving&" + "src=" + ContextUtil.getPackageName()));
        startActivity(intent);
        dismiss();
    }

    /**
     * Builds a separate AlertDialog on the given context. Confirm calls
     * OpenClientUtil.getLatestBaiduMapApp(context), and cancel just closes the alert. The sheet is
     * dismissed right after the alert shows, so the alert outlives it and needs the activity
     * context passed in.
     */
    public void showDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(context);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
        dismiss();
    }

    private void goToGaodeMap(double Longitude, double Latitude, String nameEnd) {
        LatLng baiduLatLng = MapUtils.bdToGaoDe(Latitude, Longitude);
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi")
                .append("?sourceApplication=").append("amap")
                .append("&lat=").append(baiduLatLng.latitude)
                .append("&lon=").append(baiduLatLng.longitude)
                .append("&keywords=" + nameEnd)
                .append("&dev=").append(0)
                .append("&style=").append(2);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));

        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
        dismiss();
    }

    private void goToTencentMap(double Longitude, double Latitude, String nameEnd) {
        LatLng baiduLatLng = MapUtils.bdToGaoDe(Latitude, Longitude);
        StringBuffer stringBuffer =new StringBuffer("qqmap://map/routeplan");
        stringBuffer.append("?type=drive")
                .append("&tocoord=")
                .append(baiduLatLng.latitude).append(",").append(baiduLatLng.longitude)
                .append("&to=" + nameEnd);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        startActivity(intent);
        dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_choose_map;
    }

    @Override
    public float getDimAmount() {
        return 0.9f;
    }

    /**
     * Lets a caller learn when the sheet closes, whatever path closed it.
     */
    public interface DismissListener {
        void onDismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setOnDisMissListener(DismissListener onDisMissListener) {
        this.onDisMissListener = onDisMissListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs for every dismissal, including the dismiss calls in the launch methods and in
     * showDialog. The listener is told before the superclass handles the close.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDisMissListener != null) {
            onDisMissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }


    public void onEventMainThread(String str) {
    }
}
