/*
 * Fills two profile panels from one recruit-info request: one for the recruit record and one for
 * the recommender. initListener builds the account operation object and registers the fragment
 * with EventsHandler; initData then sends getRecruitInfo. The reply comes back as an event to
 * actionPerformed, which passes both records to updateView or toasts the error message. Each panel
 * is only switched to visible here, and only when its record qualifies.
 */
package com.lorvirel.app.main.homepage.exclusive.java;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.EncryptUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetRecruitInfoEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;

public class MyInstructInfoFragment extends BaseFragment {

    /**
     * Avatar views for the recruit panel and the recommender panel, in that order, looked up once
     * in initViews.
     */
    private ImageView iv_title_icon,iv_title_icon1;

    /**
     * Assigned in initListener and used by initData, so initListener must run first.
     */
    private AccountOpInterface accountOp;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_my_instruct_info;
    }

    @Override
    public void initViews() {
        iv_title_icon = (ImageView) findView(R.id.iv_title_icon);
        iv_title_icon1 = (ImageView) findView(R.id.iv_title_icon1);
    }

    @Override
    public void initData() {
        //拉取信息
        accountOp.getRecruitInfo();
    }

    @Override
    public void initListener() {

        // The HTTP operation is wrapped by LocalProxy and bound to MainActivity.activity and this
        // fragment. Results come back as events to actionPerformed, not as return values.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(MainActivity.activity, this), MainActivity.activity);
        // Registering is what lets actionPerformed receive the recruit-info result; events of any
        // other type fall through the switch.
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void viewOnClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        switch (evt.getEventType()) {

            case AccountEvent.CLIENT_EVENT_GET_RECRUIT_INFO_FINISH:

                // The case label guarantees this cast; isOk then decides between rendering the
                // records and showing the server message.
                GetRecruitInfoEvent getRecruitInfoEvent = (GetRecruitInfoEvent) evt;

                if (getRecruitInfoEvent.isOk) {
                    // recommenderInfo fills the second panel and recruitInfo the first; either may
                    // be null and is then skipped.
                    updateView(getRecruitInfoEvent.recommenderInfo, getRecruitInfoEvent.recruitInfo);
                }else{
                    ToastUtil.toast(getRecruitInfoEvent.message);
                }
                break;

        }
    }

    /**
     * account is the recommender and account1 the recruit, in the order actionPerformed passes
     * them.
     */
    private void updateView(User account,User account1){
        // The recruit panel is shown whenever a record is present, even when some of its fields
        // are empty.
        if(null != account1){
            findView(R.id.id_linearlayout_applicant_info).setVisibility(View.VISIBLE);

            ((TextView)findView(R.id.id_text_name)).setText(account1.getClientName());
            // Sex code "1" shows 男, "2" shows 女 and anything else shows 数据异常; the same codes pick
            // the default avatar below.
            if("1".equals(account1.getSexCode())){
                ((TextView)findView(R.id.id_text_sex)).setText("男");
            }else if("2".equals(account1.getSexCode())){
                ((TextView)findView(R.id.id_text_sex)).setText("女");
            }else{
                ((TextView)findView(R.id.id_text_sex)).setText("数据异常");
            }

            ((TextView)findView(R.id.id_text_birthday)).setText(account1.getBirthday());

            ((TextView)findView(R.id.id_text_idcard)).setText(EncryptUtil.encryptIdcard(account1.getIdNo()));

            ((TextView)findView(R.id.id_text_mobile)).setText(EncryptUtil.encryptMobile(account1.getMobile()));

            // A stored picture path is appended to BaseConstant.ONLIEN_UPLOAD_FILED and loaded
            // circle-cropped with Glide. Without a path, the sex code picks a default drawable,
            // and an unknown code leaves the image unchanged.
            if(!TextUtils.isEmpty(account1.getUserPicture())){
                String mUrl = account1.getUserPicture();
                Glide.with(getActivity())
                        .load(BaseConstant.ONLIEN_UPLOAD_FILED+mUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_title_icon);
            }else if("1".equals(account1.getSexCode())){
                iv_title_icon.setBackgroundResource(R.drawable.my_user_man);
            }else if("2".equals(account1.getSexCode())){
                iv_title_icon.setBackgroundResource(R.drawable.my_user_women);
            }
        }
        // The recommender panel needs a non-empty employee name. Its ID line shows the employee
        // number, and its mobile is shown without going through EncryptUtil.
        if(null != account && !TextUtils.isEmpty(account.getEmpName())){
            findView(R.id.id_linearlayout_applicant_info1).setVisibility(View.VISIBLE);

            ((TextView)findView(R.id.id_text_name1)).setText(account.getEmpName());
            if("1".equals(account.getSexCode())){
                ((TextView)findView(R.id.id_text_sex1)).setText("男");
            }else if("2".equals(account.getSexCode())){
                ((TextView)findView(R.id.id_text_sex1)).setText("女");
            }else{
                ((TextView)findView(R.id.id_text_sex1)).setText("数据异常");
            }

            ((TextView)findView(R.id.id_text_birthday1)).setText(account.getBirthday());

            ((TextView)findView(R.id.id_text_idcard1)).setText(account.getEmpNo());

            ((TextView)findView(R.id.id_text_mobile1)).setText(account.getMobile());

            if(!TextUtils.isEmpty(account.getUserPicture())){
                String mUrl = account.getUserPicture();
                Glide.with(getActivity())
                        .load(BaseConstant.ONLIEN_UPLOAD_FILED+mUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_title_icon1);
            }else if("1".equals(account.getSexCode())){
                iv_title_icon1.setBackgroundResource(R.drawable.my_user_man);
            }else if("2".equals(account.getSexCode())){
                iv_title_icon1.setBackgroundResource(R.drawable.my_user_women);
            }
        }
    }
}
