/*
 * Shows one entry's details in a centred dialog: name, rank, vote count, signature, up to three
 * photos, a voice clip and a vote button. The caller calls setData with the entry and an
 * entry-point code before showing the dialog. onCreateDialog then finds the views, and initData
 * copies the entry into them and builds the Song to play. Play, stop and vote are passed to an
 * OnMienDailogClicker listener, and the caller reports results back through setVoteStatus,
 * setLikeNum and setVoiceStatus. Tapping a photo opens a preview activity once the storage
 * permission is granted.
 */
package com.lorvirel.app.main.mien.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.mp3.musicplayer.Song;
import com.lorvirel.app.common.utils.FileUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.mien.entiry.PersonalShowInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ShowMienDetailDialog extends DialogFragment implements View.OnClickListener, BGANinePhotoLayout.Delegate {

    public static final int FROM_newMien = 1; //来自最新列表
    public static final int FROM_topMien = 2; //来自排行榜
    /**
     * Picks the count field: initData shows LIKENUM when this is 1 and THUMBCOUNT otherwise, while
     * setLikeNum writes THUMBCOUNT when this is 2 and LIKENUM otherwise.
     */
    private int currFrom; //这个变量 用于记载此页面是从哪里打开的，不同入口，有的参数不同

    /**
     * Holds the object passed to setData, not a copy, so the flag and count written by
     * setVoteStatus and setLikeNum are seen by the caller.
     */
    public PersonalShowInfo personalShowInfo;
    public static final String TAG = "AddVoiceDialog";

    /**
     * Becomes the Song id in initData, so the caller must set it before the dialog is created for
     * it to take effect.
     */
    public int songId = -10000;
    private BGANinePhotoLayout bgaNinePhotoLayout;

    private static BaseActivity activity;


    private TextView tvName;
    private TextView tvNo;
    private TextView tvTicketNum;
    private ImageView ivVoice;
    private TextView tvVoice;
    private TextView tvDesc;
    private ImageView ivVote;
    private TextView tvVote;
    private Song song;
    /**
     * Photo URLs built by setData and passed to the nine-photo grid; it stays null until setData
     * runs, and resetData needs it to exist.
     */
    private ArrayList<String> arrayList;

    @Override
    public void onStart() {
        super.onStart();
        LorviRelLog.logInfo("------onStart");
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.mienDialog);
        LorviRelLog.logInfo("------onCreateDialog");
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_mien_detail, null);
        //控件的初始化
        tvName = view.findViewById(R.id.id_tv_mien_detail_name);
        tvNo = view.findViewById(R.id.id_tv_mien_detail_num);
        tvTicketNum = view.findViewById(R.id.id_tv_mien_detail_ticket_num);
        ivVoice = view.findViewById(R.id.id_iv_mien_detail_voice_btn);
        tvVoice = view.findViewById(R.id.id_tv_mien_detail_voice_btn);//开始播放
        tvDesc = view.findViewById(R.id.id_tv_mien_detail_desc);
        ivVote = view.findViewById(R.id.id_iv_mien_detail_btn);
        tvVote = view.findViewById(R.id.id_tv_mien_detail_btn);//给我投票
        bgaNinePhotoLayout = view.findViewById(R.id.npl_mien_detail_photos);
        bgaNinePhotoLayout.setDelegate(this);
        // Must follow the findViewById calls, because initData writes straight into these views.
        initData();
        view.findViewById(R.id.id_iv_mien_detail_close).setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        tvVoice.setOnClickListener(this);
        ivVote.setOnClickListener(this);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Taps outside do not close the dialog; the close button and the back key still cancel it,
        // and both reach onCancel.
        dialog.setCanceledOnTouchOutside(false);//禁止点击外部关闭
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        // A fully transparent window background, so only what the inflated layout draws is
        // visible.
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.argb(0, 0, 0, 0)));
        return dialog;
    }

    @SuppressLint("ResourceType")
    public void setVoteStatus(boolean isVote) {
        if (ivVote != null && tvVote != null) {
            if (isVote) {
                ivVote.setBackgroundResource(R.drawable.png_mien_detail_voted);
                tvVote.setText("投票成功");
                tvVote.setTextColor(getContext().getResources().getColor(R.color.white));

                personalShowInfo.setLIKEFLAG("Y");
            } else {
                personalShowInfo.setLIKEFLAG("N");
                ivVote.setBackgroundResource(R.drawable.png_mien_detail_vote_no);
                tvVote.setText("给我投票");
                tvVote.setTextColor(getContext().getResources().getColor(R.color.color_mien_index_red));
            }
        } else {
            LorviRelLog.logInfo("setVoteStatus--ivVote is null");
        }
    }

    /**
     * For example, num 12 shows "12票" and stores "12" in THUMBCOUNT when opened from the ranking,
     * otherwise in LIKENUM. It needs the views to exist already.
     */
    public void setLikeNum(int num) {
        tvTicketNum.setText(num + "票");

        if (FROM_topMien == currFrom) {
            personalShowInfo.setTHUMBCOUNT(num + "");
        } else {
            personalShowInfo.setLIKENUM(num + "");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_mien_detail_close:
                // Playback is stopped in onCancel, so the voice does not keep playing after the
                // dialog is gone.
                getDialog().cancel();
                break;
            case R.id.id_iv_mien_detail_voice_btn:
            case R.id.id_tv_mien_detail_voice_btn:
                // song stays null until initData has run with an entry, so taps before that are
                // ignored.
                if (null != onMienDailogClicker && null != song) {
                    onMienDailogClicker.palyVoice(song);
                }
                break;
            case R.id.id_iv_mien_detail_btn:
                if (null != onMienDailogClicker) {
                    // Nothing changes here on a vote; the listener is expected to answer through
                    // setVoteStatus and setLikeNum.
                    onMienDailogClicker.onVote();
                }
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Skipped when no listener or song is set.
        if (null != onMienDailogClicker && null != song) {
            onMienDailogClicker.stopVoice(song);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Only switches the icon and label; the listener's player decides when to call it with true or
     * false.
     */
    public void setVoiceStatus(boolean play) {
        if (play) {
            ivVoice.setBackgroundResource(R.drawable.png_mien_detail_pause);
            tvVoice.setText("正在播放");
        } else {
            ivVoice.setBackgroundResource(R.drawable.png_mien_detail_play);
            tvVoice.setText("开始播放");
        }
    }

    /**
     * Clears the rank, name and photos but leaves the count, signature, vote state and song as
     * they are.
     */
    public void resetData() {
        tvNo.setText("NO.00");
        tvName.setText("");
        arrayList.clear();
        bgaNinePhotoLayout.setData(arrayList);
    }

    /**
     * For example, RANKING "3" shows "NO.3". With a null entry no view is changed and song stays
     * as it was.
     */
    public void initData() {
        LorviRelLog.logInfo("------personalShowInfo11" + personalShowInfo);
        LorviRelLog.logInfo("------personalShowInfo22" + personalShowInfo);
        if (null != personalShowInfo) {
            tvName.setText(personalShowInfo.getRECRUIT_NAME());
            tvNo.setText("NO." + personalShowInfo.getRANKING());

            if (FROM_newMien == currFrom) {
                tvTicketNum.setText(personalShowInfo.getLIKENUM() + "票");
            } else {
                tvTicketNum.setText(personalShowInfo.getTHUMBCOUNT() + "票");
            }

            tvDesc.setText(personalShowInfo.getSIGNATURE());
            // A null LIKEFLAG, or any value other than "Y", shows the not-voted state.
            setVoteStatus(null != personalShowInfo.getLIKEFLAG() && personalShowInfo.getLIKEFLAG().equals("Y") ? true : false);
            if (null != arrayList) {
                bgaNinePhotoLayout.setData(arrayList);
            }

            song = new Song();
            song.setId(songId);
            // The voice URL is ONLINE_VOICE_FILED followed by VOICE_ID, and a new Song is built on
            // every call.
            song.setPath(BaseConstant.ONLINE_VOICE_FILED + personalShowInfo.getVOICE_ID());

        }
    }

    /**
     * 展示dialog
     *
     * @param supportFragmentManager
     * @param tag
     */
    public void showDialog(FragmentManager supportFragmentManager, String tag) {
        LorviRelLog.logInfo("------showDialog");
        this.show(supportFragmentManager, tag);
    }

    /**
     * The entry must not be null, because its getters are called directly. The list is cleared and
     * rebuilt on each call. Empty or null photo IDs are skipped, so PHOTO_ID1 "a.jpg", an empty
     * PHOTO_ID2 and PHOTO_ID3 "c.jpg" give two URLs.
     */
    public void setData(PersonalShowInfo personalShowInfo, int from) {
        LorviRelLog.logInfo("------setData=" + personalShowInfo);
        currFrom = from;
        if (null == arrayList) {
            arrayList = new ArrayList<>();
        }
        arrayList.clear();

        this.personalShowInfo = personalShowInfo;
        if (!TextUtils.isEmpty(personalShowInfo.getPHOTO_ID1())) { //设置图片,相对路径
            String url1 = BaseConstant.ONLIEN_UPLOAD_FILED + personalShowInfo.getPHOTO_ID1();
            arrayList.add(url1);
        }

        if (!TextUtils.isEmpty(personalShowInfo.getPHOTO_ID2())) { //设置图片,相对路径
            String url2 = BaseConstant.ONLIEN_UPLOAD_FILED + personalShowInfo.getPHOTO_ID2();
            arrayList.add(url2);
        }
        if (!TextUtils.isEmpty(personalShowInfo.getPHOTO_ID3())) { //设置图片,相对路径
            String url3 = BaseConstant.ONLIEN_UPLOAD_FILED + personalShowInfo.getPHOTO_ID3();
            arrayList.add(url3);
        }
    }

    private static final int PRC_PHOTO_PREVIEW = 1;
    /**
     * Keeps the tapped grid so that photoPreviewWrapper, which takes no arguments, can run again
     * after the permission is granted.
     */
    private BGANinePhotoLayout mCurrentClickNpl;

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout bgaNinePhotoLayout, View view, int i, String s, List<String> list) {
        // The wrapper reads the tapped photo and its position back from the grid itself.
        mCurrentClickNpl = bgaNinePhotoLayout;
        photoPreviewWrapper();
        return;
    }

    @AfterPermissionGranted(PRC_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this.getContext(), perms)) {
            File downloadFile = new File(FileUtils.getCameraPath());
            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(getContext());

            // One photo opens a single preview, and more than one opens the full list starting at
            // the tapped position.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                photoPreviewIntentBuilder.previewPhoto(mCurrentClickNpl.getCurrentClickItem());
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                photoPreviewIntentBuilder.previewPhotos(mCurrentClickNpl.getData())
                        .currentPosition(mCurrentClickNpl.getCurrentClickItemPosition()); // 当前预览图片的索引
            }
            startActivity(photoPreviewIntentBuilder.build());
        } else {
            // Shows the given explanation and asks for the permission; if it is granted,
            // onRequestPermissionsResult leads back into this method.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", PRC_PHOTO_PREVIEW, perms);
        }
    }

    /**
     * Implemented by the host; the dialog plays nothing and records no vote on its own.
     */
    public interface OnMienDailogClicker {
        void stopVoice(Song song);

        void palyVoice(Song song);

        void onVote();
    }

    /**
     * Null until setOnMienDailogClicker is called, and each use checks it first, so clicks do
     * nothing without it.
     */
    private ShowMienDetailDialog.OnMienDailogClicker onMienDailogClicker;

    public void setOnMienDailogClicker(ShowMienDetailDialog.OnMienDailogClicker onMienDailogClicker) {
        this.onMienDailogClicker = onMienDailogClicker;
    }
}
