/*
 * A bottom-anchored dialog that inflates the recording layout and finds its close button, time
 * text and three image buttons, but only the close button is given a listener, and it cancels the
 * dialog. The window stretches to full width in onStart, and taps outside do not close it.
 */
package com.lorvirel.app.main.mien.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;

public class ShowPicDialog extends DialogFragment {

    public static final String TAG = "ShowPicDialog";
    private static FragmentManager fragmentManager;
    private ImageView ivClose;
    private static ShowPicDialog addVoiceDialog;
    private TextView tvTime;
    private ImageView ivStartBtn;
    private ImageView ivAgain;
    private ImageView ivUpload;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BottomDialog);

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_mien_record_layout, null);
        ivClose = view.findViewById(R.id.id_iv_record_dialog_colse);
        tvTime = view.findViewById(R.id.id_tv_record_dialog_time);

        // The start, again and upload buttons are found, but no click listener is set on them
        // here.
        ivStartBtn = view.findViewById(R.id.id_tv_record_dialog_btn_start);
        ivAgain = view.findViewById(R.id.id_tv_record_dialog_btn_again);
        ivUpload = view.findViewById(R.id.id_tv_record_dialog_btn_upload);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);//禁止点击外部关闭
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Puts the dialog at the bottom of the screen; together with the size set in onStart it
        // fills the bottom edge.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        return dialog;
    }
}
