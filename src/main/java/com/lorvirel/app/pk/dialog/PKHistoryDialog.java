/*
 * Shows a dialog listing past PK records, one row of time and score each, inside ll_content of
 * dialog_pk_history. The caller gets the instance from newInstance, passes the records with
 * setData and then calls showDialog. onCreateDialog takes the records from the field, or from the
 * arguments after a re-creation, and initData turns them into rows. Static fields shared by
 * newInstance, showDialog and onDestroy hold the activity, its fragment manager and the current
 * instance.
 */
package com.lorvirel.app.pk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.pk.entiry.HistoricalRecordInfo;

public class PKHistoryDialog extends DialogFragment {
    public static final String TAG = "PKHistoryDialog";
    private static PKHistoryDialog PKHistoryDialog;
    /**
     * Row container; it is found in onCreateDialog before initData fills it.
     */
    private LinearLayout ll_content;
    private static FragmentManager fragmentManager;
    public static BaseActivity activity0;

    public HistoricalRecordInfo historicalRecordInfo;

    public PKHistoryDialog() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the instance stored in the static field clears them, so destroying an older dialog
        // does not drop references that a newer newInstance call stored.
        if (PKHistoryDialog == this) {
            PKHistoryDialog = null;
            fragmentManager = null;
            activity0 = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LorviRelLog.logInfo("------onStart");
        //这里可以计算窗体的大小，比如设置dialog占用屏幕的百分比大小
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Reapplied on every start, so the dialog spans the full width each time it is shown.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.mienDialog);

        LorviRelLog.logInfo("------onCreateDialog");

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_pk_history, null);
        // Must be looked up before initData, which writes the rows into it.
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        // A dialog the system re-creates gets its records back from its arguments.
        if (historicalRecordInfo == null) {
            // getArguments is the Bundle set in newInstance, and the key matches the one setData
            // writes.
            historicalRecordInfo = (HistoricalRecordInfo) getArguments().getSerializable("historicalRecordInfo");
        }
        initData();

        view.findViewById(R.id.id_iv_pk_history_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PKHistoryDialog.this.dismiss();
            }
        });

        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);//点击窗口外部取消dialog

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));//设置透明背景

        return dialog;
    }

    /**
     * With no records set, it only shows a toast and leaves the list area as inflated, and an
     * empty list adds no rows. Otherwise old rows are removed first, so a second call does not
     * double them. One row is then added per record in list order: three records give three rows,
     * with the first record on top.
     */
    public void initData() {
        if (historicalRecordInfo == null) {
            ToastUtil.toast("请先设置数据");
            return;
        }
        if (historicalRecordInfo.getHistoricalRecordList().size() > 0) {
            ll_content.removeAllViews();
            for (int i = 0; i < historicalRecordInfo.getHistoricalRecordList().size(); i++) {
                ll_content.addView(getMessageLinearLayout(
                        historicalRecordInfo.getHistoricalRecordList().get(i).getPkTime(),
                        historicalRecordInfo.getHistoricalRecordList().get(i).getScore()
                ));
            }
        }
    }

    /**
     * 添加历史详情列表
     */
    private RelativeLayout getMessageLinearLayout(String pkTime, String score) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the row's size comes from code: full width and a height of
        // DensityUtil.dip2px(52).
        View ll = inflater.inflate(R.layout.layout_pk_history_item, null);

        RelativeLayout rl_item = ll.findViewById(R.id.rl_answer);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(52));

        TextView tv_points = ll.findViewById(R.id.id_tv_pk_history_item_points);
        TextView tv_time = ll.findViewById(R.id.id_tv_pk_history_item_time);

        rl_item.setLayoutParams(rlParams);

        // Both strings are shown as received, with no formatting.
        tv_points.setText(score);
        tv_time.setText(pkTime);
        return rl_item;
    }


    public static PKHistoryDialog newInstance(BaseActivity activity) {
        // Overwritten on each call, so the latest activity and its manager are the ones showDialog
        // uses.
        activity0 = activity;
        fragmentManager = activity.getSupportFragmentManager();
        // Reuses a fragment already registered under TAG, such as one restored after re-creation,
        // instead of making a second one.
        PKHistoryDialog = (PKHistoryDialog) fragmentManager.findFragmentByTag(TAG);
        if (PKHistoryDialog == null) {
            Bundle args = new Bundle();
            PKHistoryDialog = new PKHistoryDialog();
            // This empty Bundle is what setData writes to and onCreateDialog later reads from.
            PKHistoryDialog.setArguments(args);
        }
        return PKHistoryDialog;
    }

    public PKHistoryDialog showDialog() {
        // Relies on newInstance having set activity0; a finishing activity gets no dialog.
        if (!activity0.isFinishing()) {
            if (PKHistoryDialog != null) {
                // A dialog that is already added is left as it is, since adding it twice would
                // throw.
                if (!PKHistoryDialog.isAdded()) {
                    // Commits even after the activity has saved its state, accepting that the add
                    // may be lost on restore.
                    fragmentManager.beginTransaction().add(PKHistoryDialog, TAG).commitAllowingStateLoss();
                }
            }
        }
        return PKHistoryDialog;
    }

    /**
     * Keeps the reference, and a copy in the arguments for a re-created dialog. Rows are built in
     * onCreateDialog, so data set while the dialog is showing appears only when it is created again.
     */
    public void setData(HistoricalRecordInfo historicalRecordInfo) {
        LorviRelLog.logInfo("------setData=" + historicalRecordInfo);
        this.historicalRecordInfo = historicalRecordInfo;
        // Needs the arguments Bundle from newInstance; the Serializable record is stored under the
        // key that onCreateDialog reads back.
        getArguments().putSerializable("historicalRecordInfo", historicalRecordInfo);
    }
}
