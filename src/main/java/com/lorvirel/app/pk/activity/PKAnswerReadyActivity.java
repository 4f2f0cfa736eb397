/*
 * Shows the screen before a PK quiz starts and hands off to the answer screen. It reads the rival,
 * subject and user objects from the launching Intent, fills the left panel from the rival object's
 * personalData and the right panel from its pkRivalMessage, then slides both panels in while the
 * VS image grows. Tapping the start image slides the panels out and, after 300 ms, opens
 * PKAnswerActivity with the same three objects and closes this screen. gotoActivity packs the
 * extras under the keys that initViews reads back.
 */
package com.lorvirel.app.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.pk.entiry.PkRivalInfo;
import com.lorvirel.app.pk.entiry.PkSubjectInfo;

/**
 * PK 答题 匹配 准备动画 界面
 */

public class PKAnswerReadyActivity extends BaseActivity {

    /**
     * Filled from Intent extras in initViews and passed unchanged to PKAnswerActivity when the
     * start image is tapped.
     */
    private PkSubjectInfo pkSubjectInfo;
    private PkRivalInfo pkRivalInfo;
    private User user;

    private ImageView ivHeadLeft,ivHeadRight,ivStart;
    private TextView tvNameLeft,tvNameRight,tvBranchLeft,tvBranchRight;
    private RelativeLayout rlLeftIn,rlRightIn;
    private ImageView ivLeftIn,ivRightIn,ivCenter,ivVs;

    /**
     * One circle-crop option set is reused for both head images.
     */
    private RequestOptions options;
    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_pk_answer_ready;
    }

    @Override
    public void initViews() {
        options= new RequestOptions().transform(new CircleCrop());

        // A missing rival extra is treated as a failed match: the user sees a toast and finish()
        // is requested.
        if (getIntent().getSerializableExtra("pkRivalInfo") != null) {
            pkRivalInfo=(PkRivalInfo) getIntent().getSerializableExtra("pkRivalInfo");
        }else {
            ToastUtil.toast("匹配对手失败，请稍后再试");
            finish();
        }
        if (getIntent().getSerializableExtra("pkSubjectInfo") != null) {
            pkSubjectInfo=(PkSubjectInfo) getIntent().getSerializableExtra("pkSubjectInfo");
            // A subject object whose list is null or empty is handled the same as a missing
            // subject extra.
            if (pkSubjectInfo.getPkSubjectList()==null||pkSubjectInfo.getPkSubjectList().size()==0){
                ToastUtil.toast("暂无答题数据，请稍后再试");
                finish();
            }
        }else {
            ToastUtil.toast("暂无答题数据，请稍后再试");
            finish();
        }
        // The user extra is optional; if it is absent the field stays null and is still forwarded
        // to the answer screen.
        if (getIntent().getSerializableExtra("user") != null) {
            user=(User) getIntent().getSerializableExtra("user");
        }
        ivHeadLeft= (ImageView) findViewById(R.id.id_iv_pk_loading_head_left);
        tvNameLeft=(TextView) findViewById(R.id.id_tv_pk_loading_name_left);
        tvBranchLeft=(TextView) findViewById(R.id.id_tv_pk_loading_part_left);

        ivHeadRight= (ImageView) findViewById(R.id.id_iv_pk_loading_head_right);
        tvNameRight=(TextView) findViewById(R.id.id_tv_pk_loading_name_right);
        tvBranchRight=(TextView) findViewById(R.id.id_tv_pk_loading_part_right);

        ivStart=(ImageView) findViewById(R.id.id_pk_answer_ready_start);

        rlLeftIn=(RelativeLayout) findViewById(R.id.id_rl_pk_answer_left);
        rlRightIn=(RelativeLayout) findViewById(R.id.id_rl_pk_answer_right);

        ivLeftIn=(ImageView) findViewById(R.id.id_iv_pk_answer_left);
        ivRightIn=(ImageView) findViewById(R.id.id_iv_pk_answer_right);
        ivCenter=(ImageView) findViewById(R.id.id_iv_pk_answer_center);
        ivVs =(ImageView) findViewById(R.id.id_iv_pk_answer_vs);


        // Name, branch and head views are filled only when a rival object arrived; otherwise they
        // keep their layout defaults.
        if(pkRivalInfo!=null){//有网络数据
            PkRivalInfo.PersonalData personalData=pkRivalInfo.getPersonalData();
            PkRivalInfo.PkRivalMessage pkRivalMessage=pkRivalInfo.getPkRivalMessage();
            LorviRelLog.logError("personalData="+personalData+"  pkRivalMessage="+pkRivalMessage);
            if (personalData!=null){
                // String concatenation converts each value to text, so a null name or branch shows
                // up as the word null.
                tvNameLeft.setText(""+personalData.getRecruitName());
                tvBranchLeft.setText(""+personalData.getBranchName());

                if (!TextUtils.isEmpty(personalData.getPhotoId1())) {
                    // The photo id is appended to the upload base URL constant to form the image
                    // address.
                    Glide.with(this).asBitmap().load(BaseConstant.ONLIEN_UPLOAD_FILED + personalData.getPhotoId1()).apply(options).into(ivHeadLeft);
                }else {
                    ivHeadLeft.setImageResource(R.drawable.my_no_login);
                }
            }
            if (pkRivalMessage!=null){
                tvNameRight.setText(""+pkRivalMessage.getRecruitName());
                tvBranchRight.setText(""+pkRivalMessage.getBranchName());

                // For the rival, an empty photo id gets the default avatar only when getIsRobot()
                // is "N"; for example a robot flagged "Y" with no photo leaves the right head
                // image unchanged.
                if (!TextUtils.isEmpty(pkRivalMessage.getPhotoId1())) {
                    Glide.with(this).asBitmap().load(BaseConstant.ONLIEN_UPLOAD_FILED + pkRivalMessage.getPhotoId1()).apply(options).into(ivHeadRight);

                }
                else if ("N".equals(pkRivalMessage.getIsRobot())){//不是机器人，显示默认头像
                    ivHeadRight.setImageResource(R.drawable.my_no_login);
                }
            }
        }

        // The entrance animations run once when the views are initialised; the start image is not
        // animated here.
        final Animation anim_left_in = AnimationUtils.loadAnimation(this, R.anim.an_left_in);
        final Animation anim_right_in= AnimationUtils.loadAnimation(this, R.anim.an_right_in);
        final Animation anim_mid= AnimationUtils.loadAnimation(this, R.anim.an_small_to_big);

        rlLeftIn.startAnimation(anim_left_in);
        rlRightIn.startAnimation(anim_right_in);
        ivVs.startAnimation(anim_mid);

    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()){
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.id_pk_answer_ready_start:
                //执行开始动画
                final Animation anim_left_out= AnimationUtils.loadAnimation(this, R.anim.an_left_out);
                final Animation anim_right_out= AnimationUtils.loadAnimation(this, R.anim.an_right_out);

                // Clearing first makes the slide-out animations replace the slide-in ones even if
                // those are still running.
                rlLeftIn.clearAnimation();
                rlRightIn.clearAnimation();

                rlLeftIn.startAnimation(anim_left_out);
                rlRightIn.startAnimation(anim_right_out);

                //暂停300毫秒，转到答题页面
                Handler handler = new Handler();
                handler.postDelayed(new Runnable(){
                    public void run() {
                        // Argument order here is subject, rival, user, unlike this class's own
                        // gotoActivity, which takes rival, subject, user.
                        PKAnswerActivity.gotoActivity(PKAnswerReadyActivity.this,pkSubjectInfo,pkRivalInfo,user);
                        // Finishing after the launch removes this screen from the back stack, so
                        // pressing back on the answer screen does not return here.
                        finish();
                    }
                }, 300);

                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        ivStart.setOnClickListener(this);
    }

    @Override
    public void initEventListener() {
        // Paired with removeListener in onDestroy so the event handler no longer holds this
        // activity after it is destroyed.
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventsHandler.getIntance().removeListener(this);
    }

    /**
     * 进入答题准备界面
     */
    public static void gotoActivity(Context context,PkRivalInfo rivalInfo,PkSubjectInfo subjectInfo, User user ) {
        // The three extra keys must match the strings initViews reads, and each value must be
        // Serializable for getSerializableExtra to return it.
        Intent intent = new Intent();
        intent.putExtra("pkRivalInfo", rivalInfo);
        intent.putExtra("pkSubjectInfo", subjectInfo);
        intent.putExtra("user", user);

        intent.setClass(context, PKAnswerReadyActivity.class);
        context.startActivity(intent);
    }
}
