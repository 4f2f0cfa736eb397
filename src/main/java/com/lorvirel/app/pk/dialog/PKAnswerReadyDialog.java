/*
 * Shows a centered, full-width dialog with a transparent background, built from
 * dialog_pk_answer_ready and closed by its close icon or a touch outside. Static fields hold the
 * activity, its fragment manager and the dialog instance. newInstance fills them and reuses a
 * fragment already registered under TAG, and showDialog reads them, so newInstance must be called
 * first. setData keeps the passed info only on the instance and puts nothing in the arguments,
 * while onDestroy clears the static fields once their activity goes away.
 */
package com.lorvirel.app.pk.dialog;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.mien.entiry.PersonalShowInfo;

import java.util.ArrayList;

public class PKAnswerReadyDialog extends DialogFragment {
    public static final String TAG = "PKHistoryDialog";
    /**
     * Shared by newInstance and showDialog; this is the instance both hand back to callers.
     */
    private static PKAnswerReadyDialog PKHistoryDialog;
    private static FragmentManager fragmentManager;
    public static BaseActivity activity0;
    private ArrayList<String> arrayList;
    public PersonalShowInfo personalShowInfo;

    public PKAnswerReadyDialog() {
    }

    /**
     * Runs on every start, so the full-width, wrap-content size is applied again each time the
     * dialog is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        LorviRelLog.logInfo("------onStart");
        //这里可以计算窗体的大小，比如设置dialog占用屏幕的百分比大小
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the stored activity and manager once their activity is finishing or being recreated.
        if (activity0 != null && getActivity() == activity0
                && (activity0.isFinishing() || activity0.isChangingConfigurations())) {
            activity0 = null;
            fragmentManager = null;
            PKHistoryDialog = null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.mienDialog);

        LorviRelLog.logInfo("------onCreateDialog");

        // Inflated with a null root because the builder supplies the container, so the layout
        // root's own parameters are not applied.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_pk_answer_ready, null);
        initData();

        view.findViewById(R.id.id_iv_pk_history_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PKAnswerReadyDialog.this.dismiss();
            }
        });

        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);//点击窗口外部取消dialog

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With the width set to match the parent in onStart, centering decides only the vertical
        // position.
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));//设置透明背景

        return dialog;
    }

    public static PKAnswerReadyDialog newInstance(BaseActivity activity) {
        // The statics are overwritten on every call, so the most recent activity is the one
        // showDialog uses.
        activity0 = activity;
        fragmentManager = activity.getSupportFragmentManager();
        // After the activity is re-created, the manager may still hold the restored fragment under
        // TAG; reusing it avoids adding a second copy.
        PKHistoryDialog = (PKAnswerReadyDialog) fragmentManager.findFragmentByTag(TAG);
        if (PKHistoryDialog == null) {
            Bundle args = new Bundle();
            PKHistoryDialog = new PKAnswerReadyDialog();
            PKHistoryDialog.setArguments(args);
        }
        return PKHistoryDialog;
    }

    public PKAnswerReadyDialog showDialog() {
        // Nothing is added once the activity is finishing, or before newInstance has set
        // activity0.
        if (activity0 != null && !activity0.isFinishing()) {
            if (PKHistoryDialog != null) {
                // Adding a fragment that is already added would throw, so a dialog that is already
                // showing is left alone.
                if (!PKHistoryDialog.isAdded()) {
                    // commitAllowingStateLoss lets the add run even after the activity has saved
                    // its state, instead of throwing, but then the add can be lost on restore.
                    fragmentManager.beginTransaction().add(PKHistoryDialog, TAG).commitAllowingStateLoss();
                }
            }
        }
        // Returns the static instance, which need not be the object showDialog was called on.
        return PKHistoryDialog;
    }

    /**
     * The info is kept only in this instance's field, so a dialog the system re-creates comes back
     * without it.
     */
    public void setData(PersonalShowInfo personalShowInfo) {
        LorviRelLog.logInfo("------setData=" + personalShowInfo);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        arrayList.clear();
        this.personalShowInfo = personalShowInfo;
    }

    public void initData() {


    }
}
