/*
 * Runs a timed head-to-head quiz round in which the player answers each question against an
 * opponent whose answers and answer times come from the intent. initViews builds a ChallengeData
 * with one answer slot per question and posts message 3 to timeHandler, which shows the first
 * question. A java.util.Timer then posts message 2 every second, so updateTime counts down on the
 * main thread. Each question ends in showQuestionResult, which scores both sides and schedules
 * nextQuestion. After the last question subAnswerReq sends the result through pkOp, and
 * actionPerformed handles the reply. The back key and title button pause the clock behind a quit
 * dialog.
 */
package com.lorvirel.app.pk.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.common.view.RoundProgressBar;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.mien.op.MienLocalManager;
import com.lorvirel.app.pk.entiry.ChallengeData;
import com.lorvirel.app.pk.entiry.PkRivalInfo;
import com.lorvirel.app.pk.entiry.PkSubjectInfo;
import com.lorvirel.app.pk.event.SaveChallengeResultEvent;
import com.lorvirel.app.pk.op.PKHttpPostOp;
import com.lorvirel.app.pk.op.PKOpInterface;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PKAnswerActivity extends BaseActivity {
    private TextView tvQuestionIndex;
    private TextView tvLeftPoints;
    private TextView tvRightPoints;
    private TextView tvTime;
    private TextView tvQuestion;

    private RelativeLayout rlAnswerA;
    private RelativeLayout rlAnswerB;
    private RelativeLayout rlAnswerC;
    private RelativeLayout rlAnswerD;

    private TextView tvAnswerA;
    private TextView tvAnswerB;
    private TextView tvAnswerC;
    private TextView tvAnswerD;

    private ImageView iv_head_right_bg;
    private ImageView iv_head_lift_bg;

    private ProgressBar pbPoints;
    private RoundProgressBar roundProgressBar;


    private TextView tvLabA;
    private TextView tvLabB;
    private TextView tvLabC;
    private TextView tvLabD;


    private TextView tv_head_right_name;
    private TextView tv_head_lift_name;

    /**
     * Question set from the intent; besides its question list it carries the opponent's running
     * score, which getOtherPoints and showQuestionResult keep updating as questions resolve.
     */
    private PkSubjectInfo pkSubjectInfo;

    /**
     * One entry per question, in play order; each entry also holds the opponent's chosen letter
     * (getAnswered) and the elapsed second at which the opponent answered (getAnswerTime). It is
     * indexed by curQuestionIndex, so it must hold at least one question before message 3 fires.
     */
    private ArrayList<PkSubjectInfo> pkSubjectList;

    /**
     * True once the player has picked an option for the current question; it blocks a second pick
     * and is reset when the next question starts.
     */
    private boolean isAnswerSelect;

    /**
     * Only passed on to the finish screen after a normal end.
     */
    private User user;

    private Dialog quitDialog;

    /**
     * Result that gets submitted: the score totals, outcome letter and one AnswerItem per
     * question, index-aligned with pkSubjectList.
     */
    private ChallengeData challengeData;

    /**
     * Seconds left on the current question, counted down from 10 by updateTime.
     */
    private int currTime = 10;
    private int index = 0;
    /**
     * Seconds elapsed when the player answered, computed as 10 - currTime; e.g. answering with 7
     * seconds left stores 3.
     */
    private int curTimeItem = 10;
    /**
     * Set when the countdown reaches zero, so a late tap only records a blank answer.
     */
    private boolean isTimeEnd;

    /**
     * Set while the quit dialog is open; updateTime and the delayed next-question step both check
     * it.
     */
    private boolean isBackClick;

    /**
     * Set when the one-second next-question delay fires while the quit dialog is open, so
     * resumeFromQuitDialog advances instead of restarting the clock.
     */
    private boolean isNextPending;

    /**
     * Position in pkSubjectList and in the answer list of challengeData; only nextQuestion
     * advances it.
     */
    private int curQuestionIndex = 0;


    private String trainNo;
    private String traineeNo;

    private PKOpInterface pkOp;

    /**
     * Rival details; stays null when the extra is absent, and setHeadInfo then leaves the header
     * untouched.
     */
    private PkRivalInfo pkRivalInfo;

    /**
     * Option codes stored as the AnswerItem selection position and matched in showQuestionResult;
     * they map to the letters A to D.
     */
    private static final int OPTION_A = 1;
    private static final int OPTION_B = 2;
    private static final int OPTION_C = 3;
    private static final int OPTION_D = 4;


    /**
     * Circle-crop transform applied to both avatar loads in setHeadInfo.
     */
    private RequestOptions options;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_pk_answer;
    }

    @Override
    public void initViews() {

        // The quit dialog is built first so backListener can show it as soon as the screen is up.
        initSignDialog();

        options = new RequestOptions().transform(new CircleCrop());

        trainNo = MienLocalManager.getInstance(this).getTrainNo();

        traineeNo = MienLocalManager.getInstance(this).getPkSerial();


        // The outcome of saveChallengeResult is handled in actionPerformed as a
        // SaveChallengeResultEvent rather than returned here.
        pkOp = (PKOpInterface) LocalProxy.newInstance(new PKHttpPostOp(this,this),this);

        // Seed the result with the player, training number and a zero score, so a quit before any
        // answer still has these fields to submit.
        challengeData = new ChallengeData();
        ChallengeData.ChallengeResult challengeResult = new ChallengeData.ChallengeResult();
        challengeResult.setChallenger(traineeNo);
        challengeResult.setTrainNo(trainNo);
        challengeResult.setScore("0");

        challengeData.setChallengeResult(challengeResult);


        if(null != getIntent().getSerializableExtra("pkSubjectInfo")){
            pkSubjectInfo = (PkSubjectInfo) getIntent().getSerializableExtra("pkSubjectInfo");
            pkSubjectList = pkSubjectInfo.getPkSubjectList();
            // Opponent's starting score and id come from the question set.
            challengeData.getChallengeResult().setOppoScore(pkSubjectInfo.getAgainstScore());
            challengeData.getChallengeResult().setOpponent(pkSubjectInfo.getOpponent());

            // Every question gets a slot pre-filled with 0 points and a 10-second time, which is
            // what gets submitted for any question the round never reaches.
            if(null != pkSubjectList && pkSubjectList.size() > 0){
                ArrayList<ChallengeData.AnswerItem> answerList = new ArrayList<>();
                for (int i = 0; i < pkSubjectList.size(); i++) {
                    PkSubjectInfo info = pkSubjectList.get(i);
                    ChallengeData.AnswerItem item = new ChallengeData.AnswerItem();
                    item.setSubjectNo(info.getSubjectNo());
                    item.setPoints("0");
                    item.setAnswerTime("10");
                    answerList.add(item);
                }
                challengeData.setAnswerList(answerList);
            }
        }

        if(null != getIntent().getSerializableExtra("pkRivalInfo")){
            pkRivalInfo = (PkRivalInfo)  getIntent().getSerializableExtra("pkRivalInfo");
            challengeData.getChallengeResult().setIsRobot(pkRivalInfo.getPkRivalMessage().getIsRobot());

            // For a robot opponent the opponent id is cleared; isRobot and pkNo are still copied.
            if("Y".equals(pkRivalInfo.getPkRivalMessage().getIsRobot())){
                challengeData.getChallengeResult().setOpponent("");
            }
            challengeData.getChallengeResult().setPkNo(pkRivalInfo.getPkRivalMessage().getPkNo());
        }

        if(null != getIntent().getSerializableExtra("user")){
            user = (User) getIntent().getSerializableExtra("user");
        }

        tvLabA = (TextView)findViewById(R.id.tv_dex1);
        tvLabB = (TextView)findViewById(R.id.tv_dex2);
        tvLabC = (TextView)findViewById(R.id.tv_dex3);
        tvLabD = (TextView)findViewById(R.id.tv_dex4);

        tvQuestionIndex = (TextView)findViewById(R.id.id_tv_pk_question_index);
        tvLeftPoints = (TextView)findViewById(R.id.id_tv_pk_left_answer);
        tvRightPoints = (TextView)findViewById(R.id.id_tv_pk_right_answer);
        tvTime = (TextView)findViewById(R.id.id_tv_pk_answer_time);
        tv_head_right_name =(TextView)findViewById(R.id.tv_head_right_name);
        tv_head_lift_name =(TextView)findViewById(R.id.tv_head_lift_name);
        iv_head_right_bg =(ImageView) findViewById(R.id.iv_head_right_bg);
        iv_head_lift_bg =(ImageView) findViewById(R.id.iv_head_lift_bg);


        tvAnswerA = (TextView)findViewById(R.id.tv_option1);
        tvAnswerB = (TextView)findViewById(R.id.tv_option2);
        tvAnswerC = (TextView)findViewById(R.id.tv_option3);
        tvAnswerD = (TextView)findViewById(R.id.tv_option4);

        rlAnswerA = (RelativeLayout)findViewById(R.id.id_rl_pk_answer_one);
        rlAnswerB = (RelativeLayout)findViewById(R.id.id_rl_pk_answer_two);
        rlAnswerC = (RelativeLayout)findViewById(R.id.id_rl_pk_answer_three);
        rlAnswerD = (RelativeLayout)findViewById(R.id.id_rl_pk_answer_four);

        pbPoints = (ProgressBar)findViewById(R.id.id_pb_pk_answer);
        roundProgressBar = (RoundProgressBar)findViewById(R.id.id_pk_answer_tsprogress);

        tvQuestion = (TextView)findViewById(R.id.id_tv_pk_question_content);

        rlAnswerA.setOnClickListener(this);
        rlAnswerB.setOnClickListener(this);
        rlAnswerC.setOnClickListener(this);
        rlAnswerD.setOnClickListener(this);

        // Question and options stay hidden during the one-second lead-in before message 3.
        tvQuestion.setVisibility(View.GONE);
        rlAnswerA.setVisibility(View.GONE);
        rlAnswerB.setVisibility(View.GONE);
        rlAnswerC.setVisibility(View.GONE);
        rlAnswerD.setVisibility(View.GONE);


        // Created on the main thread, so the timer thread's messages run on the UI thread: what 2
        // is a clock tick, what 3 starts the first question.
        timeHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){

                    case 2:
                        updateTime();
                        break;

                    case 3:
                        startAnswer();
                        break;
                }
            }
        };
        
        // The first question appears one second after the views are set up.
        timeHandler.sendEmptyMessageDelayed(3,1000);


    }


    /**
     * 获取分数，这里只计算该方的累计总分数
     */
    private int getOtherPoints(){
        // Opponent points use the same scale as the player's: a matching answer given at elapsed
        // second t earns getPoints(10 - t); e.g. t = 4 gives getPoints(6) = 160. An opponent with
        // no recorded answer earns 0.
        PkSubjectInfo pkSubjectInfo = pkSubjectList.get(curQuestionIndex);
        int points = 0;
        if((null != pkSubjectInfo.getAnswered()) && (pkSubjectInfo.getAnswer().equals(pkSubjectInfo.getAnswered()))){
            points = getPoints(10 - pkSubjectInfo.getAnswerTime());
        }
        // Adds to the stored running total, so each call counts the question again;
        // showQuestionResult calls it once per question.
        int otherPoints = this.pkSubjectInfo.getAgainstScoreInt() + points;
        this.pkSubjectInfo.setAgainstScoreInt(otherPoints);
        challengeData.getChallengeResult().setOppopScoreInt(otherPoints);
        return otherPoints;
    }


    /**
     * 获取当前分数
     */
    private int getCurrOtherPoints(){
        // Same per-question calculation as getOtherPoints, but it returns only this question's
        // points and leaves the running totals untouched.
        PkSubjectInfo pkSubjectInfo = pkSubjectList.get(curQuestionIndex);
        int points = 0;
        if((null != pkSubjectInfo.getAnswered()) && (pkSubjectInfo.getAnswer().equals(pkSubjectInfo.getAnswered()))){
            points = getPoints(10 - pkSubjectInfo.getAnswerTime());
        }
        return points;
    }


    private void startAnswer(){
        // Resets the bar to an even split and the clock to 10 before showing question 0 and
        // starting the ticks.
        setPointsProgress(50,50);
        isAnswerSelect = false;
        isTimeEnd = false;
        currTime = 10;
        curTimeItem = 10;
        tvTime.setText("10");
        initAnswerView();
        showAnswers(curQuestionIndex);
        startTimeOut();
    }

    private void nextQuestion(){
        // Advance while questions remain, resetting the same state as startAnswer apart from the
        // score bar; after the last question the round is submitted as a normal finish.
        if(curQuestionIndex < pkSubjectList.size() -1 ){
            isAnswerSelect = false;
            curQuestionIndex ++;
            isTimeEnd = false;
            currTime = 10;
            curTimeItem = 10;
            tvTime.setText("10");
            initAnswerView();
            showAnswers(curQuestionIndex);
            startTimeOut();

        }else{
            //答题结束
            subAnswerReq(false);


        }
    }


    /**
     * 退出的时候，退出状态默认是N，失败状态
     * @param showBack
     */
    private void subAnswerReq(boolean showBack) {

        // A quit (showBack true) is always N; otherwise the result is Y if the player scored more,
        // D on a tie and N if less, e.g. 560 against 540 gives Y.
        int curPoints = challengeData.getChallengeResult().getScoreInt();
        int otherPoints = challengeData.getChallengeResult().getOppopScoreInt();


        // When the question set carries a non-empty opponent score string, it replaces the
        // accumulated int for the comparison.
        if(!TextUtils.isEmpty(pkSubjectInfo.getAgainstScore())){
            otherPoints = Integer.valueOf(pkSubjectInfo.getAgainstScore());
        }

        String res = "N";
        if(!showBack){
            if(curPoints > otherPoints){
                res = "Y";

            }else if(curPoints == otherPoints){
                res = "D";
            }
        }

        challengeData.getChallengeResult().setResult(res);
        // Shows the wait indicator; actionPerformed closes it when the save event arrives.
        showWait();
        pkOp.saveChallengeResult(challengeData,showBack);
    }

    private void initAnswerView(){

        // Refills the ring to 10 and returns every option to the neutral look, then hides the
        // question and options until showAnswers reveals them.
        roundProgressBar.setMax(10);
        roundProgressBar.setProgress(10);

        rlAnswerA.setBackgroundResource(R.drawable.shape_pk_item_gray28);
        rlAnswerB.setBackgroundResource(R.drawable.shape_pk_item_gray28);
        rlAnswerC.setBackgroundResource(R.drawable.shape_pk_item_gray28);
        rlAnswerD.setBackgroundResource(R.drawable.shape_pk_item_gray28);

        tvAnswerA.setTextColor(getResources().getColor(R.color.text1));
        tvAnswerB.setTextColor(getResources().getColor(R.color.text1));
        tvAnswerC.setTextColor(getResources().getColor(R.color.text1));
        tvAnswerD.setTextColor(getResources().getColor(R.color.text1));

        tvLabA.setTextColor(getResources().getColor(R.color.text1));
        tvLabB.setTextColor(getResources().getColor(R.color.text1));
        tvLabC.setTextColor(getResources().getColor(R.color.text1));
        tvLabD.setTextColor(getResources().getColor(R.color.text1));


        tvQuestion.setVisibility(View.GONE);
        rlAnswerA.setVisibility(View.GONE);
        rlAnswerB.setVisibility(View.GONE);
        rlAnswerC.setVisibility(View.GONE);
        rlAnswerD.setVisibility(View.GONE);
    }

    private void showAnswers(int position){

        // Shows a 1-based counter, e.g. 3/5 for index 2 of five questions.
        tvQuestionIndex.setText((position + 1) +"/"+pkSubjectList.size());

        PkSubjectInfo pkSubjectInfo =pkSubjectList.get(position);

        tvQuestion.setVisibility(View.VISIBLE);

        tvQuestion.setText(""+pkSubjectInfo.getContent());

        // Only options with text are made visible; an empty option stays hidden from
        // initAnswerView, so questions with fewer choices show fewer rows.
        if(!TextUtils.isEmpty(pkSubjectInfo.getOption1())){
            rlAnswerA.setVisibility(View.VISIBLE);
            tvAnswerA.setText(pkSubjectInfo.getOption1());
        }

        if(!TextUtils.isEmpty(pkSubjectInfo.getOption2())){
            rlAnswerB.setVisibility(View.VISIBLE);
            tvAnswerB.setText(pkSubjectInfo.getOption2());
        }

        if(!TextUtils.isEmpty(pkSubjectInfo.getOption3())){
            rlAnswerC.setVisibility(View.VISIBLE);
            tvAnswerC.setText(pkSubjectInfo.getOption3());
        }

        if(!TextUtils.isEmpty(pkSubjectInfo.getOption4())){
            rlAnswerD.setVisibility(View.VISIBLE);
            tvAnswerD.setText(pkSubjectInfo.getOption4());
        }
    }

    private void showQuestionResult(){

        // Runs once per question, from either the countdown or updateAnswerSelect; it scores,
        // colours and then moves on.
        ChallengeData.AnswerItem answerItem = challengeData.getAnswerList().get(curQuestionIndex);

        PkSubjectInfo pkSubjectInfo = pkSubjectList.get(curQuestionIndex);

        // First paint the opponent's pick, green if it matches the correct answer and red
        // otherwise; nothing is painted when the opponent did not answer.
        if(!TextUtils.isEmpty(pkSubjectInfo.getAnswered())){
            int answerResBg = R.drawable.shape_pk_item_red28;
            if(pkSubjectInfo.getAnswered().equals(pkSubjectInfo.getAnswer())){
                answerResBg = R.drawable.shape_pk_item_green28;
            }

            switch (pkSubjectInfo.getAnswered()){
                case "A":
                    rlAnswerA.setBackgroundResource(answerResBg);
                    tvAnswerA.setTextColor(getResources().getColor(R.color.white));
                    tvLabA.setTextColor(getResources().getColor(R.color.white));
                    break;

                case "B":
                    rlAnswerB.setBackgroundResource(answerResBg);
                    tvAnswerB.setTextColor(getResources().getColor(R.color.white));
                    tvLabB.setTextColor(getResources().getColor(R.color.white));
                    break;

                case "C":
                    rlAnswerC.setBackgroundResource(answerResBg);
                    tvAnswerC.setTextColor(getResources().getColor(R.color.white));
                    tvLabC.setTextColor(getResources().getColor(R.color.white));
                    break;

                case "D":
                    rlAnswerD.setBackgroundResource(answerResBg);
                    tvAnswerD.setTextColor(getResources().getColor(R.color.white));
                    tvLabD.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }

        int answerBg = R.drawable.shape_pk_item_red28;


        //答对
        if(pkSubjectInfo.getAnswer().equals(answerItem.getAnswer())){
            int answerTime = challengeData.getAnswerList().get(curQuestionIndex).getAnswerTimeInt();
            challengeData.getAnswerList().get(curQuestionIndex).setPointsInt(getPoints(10 - answerTime));
            challengeData.getAnswerList().get(curQuestionIndex).setPoints(""+getPoints(10 - answerTime));
            int scoreInt = challengeData.getChallengeResult().getScoreInt();
            challengeData.getChallengeResult().setScoreInt(scoreInt + getPoints(10 - answerTime));
            challengeData.getChallengeResult().setScore(""+ (scoreInt + getPoints(10 - answerTime)));
            answerBg = R.drawable.shape_pk_item_green28;

        }else{
            challengeData.getAnswerList().get(curQuestionIndex).setPointsInt(0);
            challengeData.getAnswerList().get(curQuestionIndex).setPoints("0");
        }

        // Painted after the opponent's pick, so when both chose the same option the player's
        // colour is the one left showing.
        switch (answerItem.getSelPosition()) {

            case OPTION_A:
                rlAnswerA.setBackgroundResource(answerBg);
                tvAnswerA.setTextColor(getResources().getColor(R.color.white));
                tvLabA.setTextColor(getResources().getColor(R.color.white));
                break;

            case OPTION_B:
                rlAnswerB.setBackgroundResource(answerBg);
                tvAnswerB.setTextColor(getResources().getColor(R.color.white));
                tvLabB.setTextColor(getResources().getColor(R.color.white));
                break;

            case OPTION_C:
                rlAnswerC.setBackgroundResource(answerBg);
                tvAnswerC.setTextColor(getResources().getColor(R.color.white));
                tvLabC.setTextColor(getResources().getColor(R.color.white));
                break;

            case OPTION_D:
                rlAnswerD.setBackgroundResource(answerBg);
                tvAnswerD.setTextColor(getResources().getColor(R.color.white));
                tvLabD.setTextColor(getResources().getColor(R.color.white));
                break;

        }

        // Adds the opponent's points for this question to their running total; both totals then
        // drive the labels and the bar.
        int otherPoints = getOtherPoints();

        int currPoints = challengeData.getChallengeResult().getScoreInt();

        tvLeftPoints.setText(""+currPoints);//自己的
        tvRightPoints.setText(""+otherPoints);//对方的

        this.pkSubjectInfo.setAgainstScoreInt(otherPoints);
        challengeData.getChallengeResult().setOppopScoreInt(otherPoints);


        setPointsProgress(currPoints,otherPoints);

        // The coloured result stays for one second. If the quit dialog opened in the meantime, the
        // advance is deferred to resumeFromQuitDialog through isNextPending.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //进行下一题
                if(isBackClick){
                    isNextPending = true;
                    return;
                }
                nextQuestion();
            }
        },1000);
    }

    private void updateAnswerSelect(int option){

        // Reached with option -1 from updateTime when the clock ran out unanswered, and by any tap
        // after that; it records a blank answer with the full 10 seconds and 0 points.
        if(isTimeEnd){
            challengeData.getAnswerList().get(curQuestionIndex).setAnswer("");
            challengeData.getAnswerList().get(curQuestionIndex).setAnswerTime("10");
            challengeData.getAnswerList().get(curQuestionIndex).setPoints("0");
            return;
        }

        if(isAnswerSelect){
            ToastUtil.toast("已作答");
            return;
        }

        PkSubjectInfo pkSubjectInfo = pkSubjectList.get(curQuestionIndex);

        String answer = "";
        isAnswerSelect = true;
        // Elapsed seconds at the moment of the tap, e.g. 6 seconds left gives 4.
        curTimeItem = 10 - currTime;
        RelativeLayout currItemLayout = null;
        TextView currItemLab = null;
        TextView currItemTextView = null;
        switch (option){
            case OPTION_A:
                answer = "A";
                currItemLayout = rlAnswerA;
                currItemLab = tvLabA;
                currItemTextView = tvAnswerA;
                break;

            case OPTION_B:
                answer = "B";
                currItemLayout = rlAnswerB;
                currItemLab = tvLabB;
                currItemTextView = tvAnswerB;
                break;

            case OPTION_C:
                answer = "C";
                currItemLayout = rlAnswerC;
                currItemLab = tvLabC;
                currItemTextView = tvAnswerC;
                break;

            case OPTION_D:
                answer = "D";
                currItemLayout = rlAnswerD;
                currItemLab = tvLabD;
                currItemTextView = tvAnswerD;
                break;
        }

        // pts is only a preview for the labels; showQuestionResult computes and stores the real
        // points later.
        int answerBg = R.drawable.shape_pk_item_red28;
        int pts = 0;
        if(answer.equals(pkSubjectInfo.getAnswer())){
            answerBg = R.drawable.shape_pk_item_green28;
            pts = getPoints((10 - curTimeItem));
        }


        if(null != currItemLayout){
            currItemLayout.setBackgroundResource(answerBg);
            currItemLab.setTextColor(getResources().getColor(R.color.white));
            currItemTextView.setTextColor(getResources().getColor(R.color.white));
        }

        // Stored for showQuestionResult, which paints by position and scores by answer and elapsed
        // time.
        challengeData.getAnswerList().get(curQuestionIndex).setSelPosition(option);
        challengeData.getAnswerList().get(curQuestionIndex).setAnswer(answer);
        challengeData.getAnswerList().get(curQuestionIndex).setAnswerTime(""+curTimeItem);
        challengeData.getAnswerList().get(curQuestionIndex).setAnswerTimeInt(curTimeItem);


        // If the opponent had already answered by this second, the question resolves at once, e.g.
        // answering at 5 seconds against an opponent time of 3. Otherwise the clock keeps running
        // until updateTime reaches the opponent's time.
        if(curTimeItem >= pkSubjectInfo.getAnswerTime()){
            LorviRelLog.logInfoByClass("PKAnswer","---updateAnswerSelect");
            stopTimer();
            showQuestionResult();
            return;
        }


        // Preview only: the player's total plus this answer's points, shown against the opponent's
        // total, which does not yet include their points for this question.
        int currPoints = challengeData.getChallengeResult().getScoreInt();

        int otherPoints = this.pkSubjectInfo.getAgainstScoreInt();


        currPoints += pts;



        tvLeftPoints.setText(""+currPoints);//自己的
        tvRightPoints.setText(""+otherPoints);//对方的

        setPointsProgress(currPoints,otherPoints);

    }

    private void stopTimer(){
        // Both the Timer and its task are discarded, because a cancelled Timer or TimerTask cannot
        // be scheduled again; startTimeOut builds fresh ones.
        if(null != timer){
            timer.cancel();
            timer = null;
        }

        if(null != timerTask){
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * The Timer thread only posts message 2; all countdown logic runs in timeHandler.
     */
    private Timer timer;
    private TimerTask timerTask;
    private Handler timeHandler ;


    private void startTimeOut(){
        // Clearing first leaves at most one timer running, so ticks do not double up.
        stopTimer();

        if(null == timer){
            timer = new Timer();
        }

        if(null == timerTask){
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    timeHandler.sendEmptyMessage(2);
                }
            };
        }

        // First tick one second after start, then every second. The clock continues from the
        // current currTime, so after the quit dialog the countdown carries on rather than
        // restarting at 10.
        timer.schedule(timerTask,1000,1000);

    }

    private void updateTime(){

        // A tick queued before the dialog stopped the timer must not count down while the quit
        // dialog is open.
        if(isBackClick){
            return;
        }

        currTime -- ;
        tvTime.setText(""+currTime);
        roundProgressBar.setProgress(currTime);

        //时间到
        if(currTime == 0){
                // At zero the question resolves. An unanswered question is first recorded as blank
                // through updateAnswerSelect, which sees isTimeEnd already set.
                isTimeEnd = true;
                stopTimer();

                if(!isAnswerSelect){
                    updateAnswerSelect(-1);
                }
            showQuestionResult();
            return;
        }

        // When the player answered before the opponent's recorded time, the question resolves on
        // the tick where elapsed time equals that time; e.g. an answer at 2 s against an opponent
        // time of 5 s resolves when currTime drops to 5.
        if(isAnswerSelect){
            ChallengeData.AnswerItem answerItem = challengeData.getAnswerList().get(curQuestionIndex);
            if(answerItem.getAnswerTimeInt() < pkSubjectList.get(curQuestionIndex).getAnswerTime()){
                if((10 - currTime) == pkSubjectList.get(curQuestionIndex).getAnswerTime()){
                    stopTimer();
                    showQuestionResult();
                }
            }
        }
    }


    @Override
    public void viewOnClick(View v) {
        // The title back button opens the quit dialog; each option row passes its option code to
        // updateAnswerSelect.
        int option = 0;
        switch (v.getId()) {
            case R.id.id_linearlayout_title_left:
                backListener();
                break;

            case R.id.id_rl_pk_answer_one:
                option = OPTION_A;
                updateAnswerSelect(option);
                break;

            case R.id.id_rl_pk_answer_two:
                option = OPTION_B;
                updateAnswerSelect(option);
                break;

            case R.id.id_rl_pk_answer_three:
                option = OPTION_C;
                updateAnswerSelect(option);
                break;

            case R.id.id_rl_pk_answer_four:
                option = OPTION_D;
                updateAnswerSelect(option);
                break;

        }
    }

    @Override
    public void initData() {
        // Names and avatars are filled from pkRivalInfo, which initViews has already read from the
        // intent.
        setHeadInfo();
    }

    private void setHeadInfo(){

        // The left side shows the player's personal data and the right side the rival. A photo id
        // is appended to the upload base URL and loaded circle-cropped, and an empty id falls back
        // to the default avatar.
        if(null != pkRivalInfo){
            PkRivalInfo.PersonalData personalData = pkRivalInfo.getPersonalData();

            PkRivalInfo.PkRivalMessage pkRivalMessage = pkRivalInfo.getPkRivalMessage();
            if(null != personalData){
                tv_head_lift_name.setText("" + personalData.getRecruitName());
                if(!TextUtils.isEmpty(personalData.getPhotoId1())){
                    Glide.with(this).asBitmap().load(BaseConstant.ONLIEN_UPLOAD_FILED + personalData.getPhotoId1()).apply(options).into(iv_head_lift_bg);
                }else{
                    iv_head_lift_bg.setImageResource(R.drawable.my_no_login);
                }
            }
            if(null != pkRivalMessage){
                tv_head_right_name.setText("" + pkRivalMessage.getRecruitName());

                if(!TextUtils.isEmpty(pkRivalMessage.getPhotoId1())){
                    Glide.with(this).asBitmap().load(BaseConstant.ONLIEN_UPLOAD_FILED + pkRivalMessage.getPhotoId1()).apply(options).into(iv_head_right_bg);
                }else{
                    ("N".equals(pkRivalMessage.getIsRobot()) ? iv_head_right_bg : iv_head_right_bg).setImageResource(R.drawable.my_no_login);
                }
            }
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
    }

    @Override
    public void initEventListener() {
        // Registered so the save-result event reaches actionPerformed; onDestroy removes it.
        EventsHandler.getIntance().registerListener(this);
    }


    private void setPointsProgress(int myPoints,int otherPoints){
        // The bar shows the player's share of the combined score. Equal scores, including 0 to 0,
        // use a fixed half of 100 so the max is never 0; e.g. 180 to 120 gives 180 of 300.
        int totalPoints = myPoints + otherPoints;
        if(myPoints == otherPoints){
            pbPoints.setMax(100);
            pbPoints.setProgress(50);
        }else{
            pbPoints.setMax(totalPoints);
            pbPoints.setProgress(myPoints);
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        // Only the save-result event is handled. Success opens the finish screen after a normal
        // end or just closes after a quit. A failed quit still closes, while a failed normal end
        // shows the message and stays.
        switch (event.getEventType()){
            case AccountEvent.ACCOUNT_EVENT_saveChallengeResult:
                waitClose();
                SaveChallengeResultEvent dataEvent = (SaveChallengeResultEvent)event;
                if(dataEvent.isOk){

                    if(dataEvent.isBackSub){
                        finish();
                    }else{
                        PKAnswerFinishAcitivty.gotoActivity(this,challengeData,user,pkRivalInfo);
                        finish();
                    }
                }else{
                    if(dataEvent.isBackSub){
                        finish();
                    }else{
                        ToastUtil.toast(dataEvent.message);
                    }

                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick arrives after the screen is gone, and unregisters the
        // listener.
        EventsHandler.getIntance().removeListener(this);
        stopTimer();
    }

    private void initSignDialog(){
        quitDialog = new Dialog(this,R.style.LoadingDialog);
        View quitDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pk_quit,null);
        TextView tvContent = (TextView)quitDialogView.findViewById(R.id.id_iv_dialog_pk_content);
        tvContent.setText("退出当前答题，将会消耗一次答题机会，是否退出？");
        // Outside taps do not close it. The close button and a cancel both resume through
        // resumeFromQuitDialog, and the confirm button submits.
        quitDialog.setCanceledOnTouchOutside(false);
        quitDialog.setContentView(quitDialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        //底部按钮
        quitDialogView.findViewById(R.id.id_iv_pk_dialog_pk_btn).setOnClickListener(new View.OnClickListener() {
            // Confirming the quit submits the round with result N; the screen closes once the save
            // event arrives.
            @Override
            public void onClick(View v) {

                //退出失败
                subAnswerReq(true);
                quitDialog.dismiss();
            }
        });

        //关闭按钮
        quitDialogView.findViewById(R.id.id_iv_dialog_pk_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes before dismissing; dismiss does not fire onCancel, so the resume runs
                // only once.
                resumeFromQuitDialog();
                quitDialog.dismiss();
            }
        });

        quitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LorviRelLog.logInfoByClass("quitDialog","--onDismiss");
            }
        });

        quitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A cancel, such as the back key while the dialog is showing, resumes play just
                // like the close button.
                LorviRelLog.logInfoByClass("quitDialog","--onCancel");
                resumeFromQuitDialog();

            }
        });
    }


    /**
     * 退出
     */
    private void backListener(){
        // isBackClick keeps queued ticks from changing the clock while the dialog is up. Closing
        // or cancelling the dialog clears it and resumes the question flow.
        isBackClick = true;
        stopTimer();
        quitDialog.show();
    }

    private void resumeFromQuitDialog(){
        isBackClick = false;
        // A deferred advance takes priority; otherwise the countdown restarts from the remaining
        // seconds.
        if(isNextPending){
            isNextPending = false;
            nextQuestion();
        }else{
            startTimeOut();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the quit dialog instead of passing the key to the superclass handler; the
        // method returns false for every key.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                backListener();
                break;
        }
        return false;
    }


    /**
     * Launch helper; the three extras keyed here are the ones initViews reads.
     */
    public static void gotoActivity(Context context, PkSubjectInfo pkSubjectInfo, PkRivalInfo pkRivalInfo, User user){
        Intent intent = new Intent();
        intent.putExtra("pkSubjectInfo",pkSubjectInfo);
        intent.putExtra("pkRivalInfo",pkRivalInfo);
        intent.putExtra("user",user);
        intent.setClass(context,PKAnswerActivity.class);
        context.startActivity(intent);
    }
    /**
     * Maps remaining seconds (10 minus elapsed) to points: 9–10 gives 200, 7–8 gives 180, 5–6
     * gives 160, 3–4 gives 140, 1–2 gives 120, and 0 or less gives 0.
     */
    private int getPoints(int second){

        int points = 0;

        if(second > 8 && second <= 10){
            return 200;
        }

        if(second > 6 ){
            return 180;
        }

        if(second > 4 ){
            return 160;
        }

        if(second > 2){
            return 140;
        }

        if(second > 0){
            return 120;
        }

        return points;
    }



}
