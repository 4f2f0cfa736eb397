/*
 * Lets the user draw an unlock pattern twice and, when both drawings match, saves it and turns the
 * lock on; the Skip button instead records the lock as off. The static intoMode, set by the goto
 * methods before launch, decides in initViews which title button shows and, after Skip or a
 * successful save, whether the main screen opens. initViews finds the views, fills the nine-cell
 * preview array and installs a completion listener that uses count and tempPassword to tell a
 * first drawing from its confirmation. The static activity field points to the live instance from
 * initViews until onDestroy.
 */
package com.lorvirel.app.main.account.patternunlocker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.versionswitch.MainVersionActivity;

/**
 * Screen for drawing a new unlock pattern twice. When the two drawings match, the pattern is
 * stored, the lock is switched on (locker status 0) and the screen finishes with RESULT_OK.
 */
public class PatternUnLockerSettingActivity extends BaseActivity{

    /**
     * Static fields initialise in textual order and SETTING_INTO_MODE is not a compile-time
     * constant, so this starts at 0, the same value as WELCOME_INTO_MODE, until a goto method
     * assigns it.
     */
    private static int intoMode = PatternUnLockerSettingActivity.SETTING_INTO_MODE;
    private static final String TMPEVALUE = "0";
    public static int SETTING_INTO_MODE = 1;
    /**
     * Has no initializer, so its value is 0.
     */
    public static int WELCOME_INTO_MODE;
    /**
     * Serves both as the request code for startActivityForResult and as the logged-out value
     * compared with User.getUserInfoState.
     */
    private static final int UN_LOGIN = 0;

    private PatternUnLockerView gpView;
    private View[] previews;
    private TextView textViewReSet;
    private User user;
    /**
     * 0 while waiting for the first drawing, 1 while waiting for the confirmation; tempPassword
     * holds the first drawing in between.
     */
    private int count = 0;
    private String tempPassword;
    private String userId;
    /**
     * Set in initViews and cleared in onDestroy; gotoPatternUnLockerSettingActivity checks it
     * before launching, and the click handlers finish the screen through it.
     */
    public static PatternUnLockerSettingActivity activity;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_account_patternunlocker_setting;
    }

    @Override
    public void initViews() {
        activity = this;
        MainApplication application = (MainApplication)activity.getApplication();
        user = application.getUser_2();
        textViewReSet = (TextView) findViewById(R.id.id_textview_locker_reset);
        gpView = (PatternUnLockerView) findViewById(R.id.id_view_patternunlockerview);

        // Welcome flow hides back and shows Skip; the setting flow does the opposite. INVISIBLE
        // keeps each button's space in the layout.
        if(intoMode == WELCOME_INTO_MODE){
            findViewById(R.id.id_linearlayout_title_left).setVisibility(View.INVISIBLE);
            (findViewById(R.id.id_linearlayout_title_right)).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.id_linearlayout_title_left).setVisibility(View.VISIBLE);
            (findViewById(R.id.id_linearlayout_title_right)).setVisibility(View.INVISIBLE);
        }
        // The previews must exist before the completion listener can call updatePreviewView.
        initPreviewViews();
        initSettingPatternUnLockerView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        textViewReSet.setOnClickListener(this);
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_title_right).setOnClickListener(this);


    }

    @Override
    public void initEventListener() {

    }

    /**
     * Opened from Settings: setting mode (back shown, no main screen opened afterwards).
     */
    public static void gotoPatternUnLockerSettingActivityForResult(Activity context){
        intoMode = SETTING_INTO_MODE;
        Intent intent = new Intent();
        intent.setClass(context, PatternUnLockerSettingActivity.class);
        // A successful save sets RESULT_OK with a LockerStatus extra, which the caller receives in
        // onActivityResult under request code 0.
        context.startActivityForResult(intent, UN_LOGIN);
    }

    public static void gotoPatternUnLockerSettingActivity(Context context,int intoMode){
        // Launches only when no instance is alive, so the mode of an open screen is not
        // overwritten.
        if (activity == null){
            PatternUnLockerSettingActivity.intoMode = intoMode;
            Intent intent = new Intent();
            intent.setClass(context, PatternUnLockerSettingActivity.class);
            context.startActivity(intent);
        }

    }
    @Override
    public void viewOnClick(View view) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.id_linearlayout_title_left:
                // Back button: leaves without saving a pattern or changing the locker status.
                activity.finish();
                break;
            case R.id.id_linearlayout_title_right:
                // Skipping stores locker status 1 (lock off). From the welcome flow it also opens
                // the main screen.
                ApplicationSharedPreferences.setLockerStatus(this, 1,user == null ? null : user.getUserId());
                if(intoMode == WELCOME_INTO_MODE){
                    gotoMain();
                }
                activity.finish();

                break;
            case R.id.id_textview_locker_reset:
                // Starts over: clears the drawn path, sets count back so the next drawing counts
                // as a first drawing, turns all previews off and hides this button until the next
                // mismatch.
                gpView.clearPassword();
                count = 0;
                clearPreviewView();
                textViewReSet.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * 从欢迎页进入时，设置完成后按当前版本（大字版或标准版）打开主页面
     */
    private void gotoMain() {
        if (ApplicationSharedPreferences.getHasVersionBig(activity)) {
            MainVersionActivity.gotoMainActivity(activity, MainActivity.SHOW_TYPE_MAIN);
        } else {
            MainActivity.gotoMainActivity(activity, MainActivity.SHOW_TYPE_MAIN);
        }
    }

    private void initPreviewViews() {
        previews = new View[9];
        previews[0] = findViewById(R.id.id_view_locker_preview_0);
        previews[1] = findViewById(R.id.id_view_locker_preview_1);
        previews[2] = findViewById(R.id.id_view_locker_preview_2);
        previews[3] = findViewById(R.id.id_view_locker_preview_3);
        previews[4] = findViewById(R.id.id_view_locker_preview_4);
        previews[5] = findViewById(R.id.id_view_locker_preview_5);
        previews[6] = findViewById(R.id.id_view_locker_preview_6);
        previews[7] = findViewById(R.id.id_view_locker_preview_7);
        previews[8] = findViewById(R.id.id_view_locker_preview_8);
    }

    private void updatePreviewView(String pswMode) {
        if (pswMode != null) {
            // Each character is a cell digit, and subtracting '0' from its byte gives the preview
            // index; for example "0148" lights cells 0, 1, 4 and 8.
            byte[] psws = pswMode.getBytes();
            for(int i=0; i<psws.length; i++){
                int position = Integer.valueOf(psws[i]) -'0';
                // Characters below '0' give a negative index and are skipped.
                if(position >= 0){
                    previews[position].setBackgroundResource(R.drawable.icon_small_unlock);
                }
            }
        }
    }

    private void clearPreviewView() {
        // Returns all nine cells to the locked icon.
        for(int i=0; i<9; i++){
            previews[i].setBackgroundResource(R.drawable.icon_small_lock);
        }
    }

    private void showToast(CharSequence msg) {
        // Uses the application context held by MainApplication, not this activity.
        Toast.makeText(MainApplication.context, msg, Toast.LENGTH_SHORT).show();
    }

    public void initSettingPatternUnLockerView(){
        // Logged out: no user id is kept, and if the view reports a password for TMPEVALUE it is
        // reset to an empty string before drawing starts.
        if(User.getUserInfoState(this.user)==UN_LOGIN){
            userId = null;
            if (gpView.isPasswordNotEmpty(TMPEVALUE)){
                gpView.resetPassWord("",TMPEVALUE);
            }


        }else{
            userId = this.user.getUserId();
        }
        gpView.setOnCompleteListener(new PatternUnLockerView.OnCompleteListener() {
            @Override
            public void onComplete(String psw) {
                // First drawing: remember it, clear the view, ask for the pattern again and light
                // its cells in the preview.
                if(count == 0){
                    tempPassword = psw;
                    gpView.clearPassword();
                    showToast("请再输入一次密码");
                    count ++;
                    updatePreviewView(psw);
                }else{
                    // A mismatch leaves count at 1 and tempPassword unchanged, so each later
                    // drawing is compared with the first one until reset is pressed.
                    if(tempPassword != null && psw.equals(tempPassword)){
                        //两次密码相同保存密码

                        if (user ==null){
                            // Without a user object the pattern goes to temporary storage;
                            // otherwise it is saved under userId, which is null when the user
                            // state was UN_LOGIN.
                            PatternUnLockerContraler.reSetTempLockerPsw(activity,psw);
                        }else{

                            PatternUnLockerContraler.reSetLockerPsw(activity,psw,userId);
                        }
                        gpView.clearPassword();
                        showToast("密码设置成功,请记住密码.");
                        // Clears the confirmation state before the screen closes.
                        tempPassword = "";
                        count = 0;
                        clearPreviewView();
                        Intent intent = new Intent();
                        intent.putExtra("LockerStatus", 1);
                        setResult(RESULT_OK, intent);
                        ApplicationSharedPreferences.setLockerStatus(activity,0,user == null ? null : user.getUserId()); // 0 = lock on
                        if(intoMode == WELCOME_INTO_MODE){
                            gotoMain();
                        }
                        activity.finish();
                    }else{
                        //两次密码不同，报错
                        showToast("密码不相符，请重新输入密码");
                        gpView.clearPassword();
                        // Offers the reset button so the user can draw a new first pattern.
                        textViewReSet.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key finishes the screen; false is returned, so the event is reported as not
        // consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            activity.finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets gotoPatternUnLockerSettingActivity open the screen again.
        activity = null;
        Log.i("sino", "PatternUnLockerSettingActivity onDestroy");
    }

    @Override
    public void actionPerformed(ActionEvent ae) {

    }

}
