/*
 * Runs an in-class quiz card that is driven by socket messages. A START_QUESTIONNAIRE message is
 * parsed into a JsonRootBean and shown one question at a time. Each option tap updates the current
 * question's selection map and its slot in arrayList. Submitting hands the whole answer list to
 * AnswerCallback, then the card scores it and shows totals, percentage and elapsed time; the back
 * image then lists per-question results. Clicks change the shared index, maps and arrayList, and
 * post numbered messages to handler, which runs every redraw. The bus subscription ends on detach
 * or destroy().
 */
package com.lorvirel.app.third.televiselive.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyv.cloudclass.model.PolyvSocketMessageVO;
import com.easefun.polyv.cloudclass.model.answer.PolyvJSQuestionVO;
import com.easefun.polyv.cloudclass.model.answer.PolyvQuestionnaireSocketVO;
import com.easefun.polyv.foundationsdk.rx.PolyvRxBaseTransformer;
import com.easefun.polyv.foundationsdk.rx.PolyvRxBus;
import com.easefun.polyv.foundationsdk.rx.PolyvRxTimer;
import com.easefun.polyv.foundationsdk.utils.PolyvGsonUtil;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.KeyboardUtils;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.LogUtils;
import com.lorvirel.app.R;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.homepage.exclusive.java.JsonRootBean;
import com.lorvirel.app.main.homepage.exclusive.java.MyTestResultAdapter;
import com.lorvirel.app.main.homepage.exclusive.java.Ranking;
import com.lorvirel.app.third.televiselive.ClassTestResult;
import com.lorvirel.app.third.televiselive.java.SpacesItemDecoration;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：课堂答题卡
 */
public class InClassTestAnswerView extends FrameLayout implements ActionEventListener {
    // <editor-fold defaultstate="collapsed" desc="变量">

    private static final String TAG = InClassTestAnswerView.class.getSimpleName();
    /**
     * Kept so getMessageLinearLayout can get a LayoutInflater for each option row.
     */
    private Context context;
    private RelativeLayout rl_answer_content;
    private RelativeLayout rl_answer,rl_answer_result;
    private  LinearLayout ll_answer;
    /**
     * Called without a null check in processSocketMessage, hideAnswerContainer, rl_ok and the back
     * image, so it must be set through setAnswerJsCallback before a questionnaire starts.
     */
    private AnswerCallback answerCallback;
    /**
     * Holds the timers from delay(); destroy() disposes it and sets it to null.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private boolean isWinLotteryShow = false;
    /**
     * Delay in milliseconds used by delay().
     */
    private static final int DELAY_SOCKET_MSG = 2000;
    /**
     * Subscription to socket messages on the bus; disposed in onDetachedFromWindow and in
     * destroy().
     */
    private Disposable messageDispose;

    private boolean isQuestionAnswer = false;
    private boolean isOnClick = false;
    /**
     * Runs every redraw and state change. Messages run later on this handler's looper in the order
     * sent, after the click that posted them has returned. The codes are: 1 redraw the current
     * question, 2 rebuild its option rows, 3 rebuild its answer, 4 switch to the score panel, 5
     * show the result list.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted after a next or back click has already moved index.
                case 1:
                    LorviRelLog.logError("handleMessage 1");
                    updateSelectAndTitle(jsonRootBeans, index);

                    break;
                case 2:
                    // index is one-based, so index-1 is the position in the question list.
                    showAnswerSelect(jsonRootBeans.getContent().getQuestions().get(index-1));

                    break;
                case 3:
                    updateAnswerJson();
                    break;
                case 4:
                    hideAnswerContainer();
                    break;
                case 5:
                    showAnswerResult();
                    break;
            }
            super.handleMessage(msg);

        }
    };
    /**
     * One-based number of the question on screen; -1 until the first questionnaire is shown.
     */
    private int index =-1;
    private TextView tv_title,tv_yema,tv_yema_title;
    /**
     * Number of questions in the current questionnaire; the size of arrayList and
     * stringHashMapMap.
     */
    private int totolSize = 0;
    /**
     * Correct answers counted by calculateResult.
     */
    private int rightSize = 0;
    private LinearLayout ll_qiehuan,ll_ok;
    /**
     * Selection state (letter to selected) of the question on screen. updateSelectAndTitle points
     * it at that question's entry in stringHashMapMap, so changes here are kept for that question.
     */
    private Map<String,Boolean> maps = new HashMap<>();
    /**
     * One A–J selection map per question, keyed by zero-based question position.
     */
    private Map<Integer,Map> stringHashMapMap = new HashMap<>();
    /**
     * Wall-clock milliseconds; their difference is the time shown on the score panel.
     */
    private Long startTime , endTime;
    /**
     * One answer per question, by zero-based position; an entry stays null until an option click
     * on that question posts message 3.
     */
    ArrayList<PolyvQuestionnaireSocketVO.AnswerBean> arrayList = new ArrayList<>();
    RelativeLayout rl_ok,rl_next,rl_back_lift,rl_next_right,rl_ok_lift,rl_ok_right;
    /**
     * The questionnaire on screen, set by showAnswerContainer and read by every click handler and
     * the result screens.
     */
    JsonRootBean jsonRootBeans;
    TextView tv_result_totol,tv_result_right,tv_result_accuracy,tv_ranking;
    ImageView iv_answer_result_back;
    String studentUserId;
    ArrayList<ClassTestResult> classTestResults;
    RecyclerView mRecyclerView;
    MyTestResultAdapter myInstructListAdapter;
    private String curQuestionId;
    /**
     * Remembers the spacing decoration so repeated result screens do not add it again.
     */
    private SpacesItemDecoration resultDecoration;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="构造方法">
    public InClassTestAnswerView(@NonNull Context context) {
        this(context, null);
    }

    public InClassTestAnswerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InClassTestAnswerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialView(context);
    }
    // </editor-fold>
   private AccountOpInterface accountOp;

    // <editor-fold defaultstate="collapsed" desc="私有方法">
    private void initialView(Context context) {
        // Inflates the card into this FrameLayout before any findViewById call, because every
        // lookup below depends on it.
        inflate(context, R.layout.inclass_test_answer_view_layout, this);
        rl_answer_content = (RelativeLayout) findViewById(R.id.rl_answer_content);
        rl_answer = (RelativeLayout) findViewById(R.id.rl_answer);
        rl_answer_result = (RelativeLayout) findViewById(R.id.rl_answer_result);
        ll_answer  = (LinearLayout) findViewById(R.id.ll_answer);

        tv_title  = (TextView) findViewById(R.id.tv_title);
        tv_yema  = (TextView) findViewById(R.id.tv_yema);
        tv_yema_title  = (TextView) findViewById(R.id.tv_yema_title);
        mRecyclerView = ((RecyclerView) findViewById(R.id.recycle_view));
        ll_qiehuan = (LinearLayout)findViewById(R.id.ll_qiehuan);
        ll_ok = (LinearLayout)findViewById(R.id.ll_ok);
        rl_ok = (RelativeLayout)findViewById(R.id.rl_ok);
        rl_next = (RelativeLayout)findViewById(R.id.rl_next);
        rl_back_lift = (RelativeLayout)findViewById(R.id.rl_back_lift);
        rl_next_right = (RelativeLayout)findViewById(R.id.rl_next_right);
        rl_ok_lift = (RelativeLayout)findViewById(R.id.rl_ok_lift);
        rl_ok_right = (RelativeLayout)findViewById(R.id.rl_ok_right);
        tv_result_totol = (TextView) findViewById(R.id.tv_result_totol);
        tv_result_right = (TextView) findViewById(R.id.tv_result_right);
        tv_result_accuracy = (TextView) findViewById(R.id.tv_result_accuracy);
        iv_answer_result_back = (ImageView) findViewById(R.id.iv_answer_result_back);
        tv_ranking = (TextView) findViewById(R.id.tv_ranking);
        // The listeners read index, arrayList and jsonRootBeans when clicked, not when attached,
        // so attaching them before any questionnaire is safe.
        initOnClick();
        // The account operation is wrapped by LocalProxy with this view as the listener and
        // MainActivity.activity as the second argument.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(context, this),
                MainActivity.activity);
        // startTime is set when a questionnaire is shown, so the reported answer time runs from
        // START_QUESTIONNAIRE.
        messageDispose =
                PolyvRxBus.get().toObservable(PolyvSocketMessageVO.class).compose(new PolyvRxBaseTransformer<>())
                        .subscribe(new Consumer<PolyvSocketMessageVO>() {
                            @Override
                            public void accept(PolyvSocketMessageVO message) throws Exception {
                                String event = message.getEvent();
                                // Every socket message goes through the event switch.
                                processSocketMessage(message, event);
                                LorviRelLog.logError("PolyvSocketMessageVO=" + message);
                            }
                        });
    }




    /**
     * Runs runnable once after DELAY_SOCKET_MSG milliseconds; the timer is added to disposables so
     * destroy() can cancel it.
     */
    private void delay(final Runnable runnable) {
        disposables.add(PolyvRxTimer.delay(DELAY_SOCKET_MSG, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                runnable.run();
            }
        }));
    }

    /**
     * Dispatches one socket message by its event name. Of the named cases, only
     * START_QUESTIONNAIRE changes the card. A message with a null body or a null event name is
     * ignored.
     */
    public void processSocketMessage(PolyvSocketMessageVO data, String eventMsg) {
        String msg = data.getMessage();
        if (msg == null)
            return;
        if (eventMsg == null)
            return;
        LogUtils.json(msg);
        //开启问卷信息
        switch (eventMsg) {
            case "START_QUESTIONNAIRE":

                // Parses the message body as the questionnaire; showAnswerContainer returns early
                // when the result is null or has no questions.
                JsonRootBean jsonRootBean = PolyvGsonUtil.fromJson(JsonRootBean.class, msg);
                showAnswerContainer(jsonRootBean);
                // Reports 1 ("not finished") even when showAnswerContainer returned early.
                answerCallback.isFinishAnswerSelect(1);
                break;
            //结束问卷信息
            case "STOP_QUESTIONNAIRE":

                break;

            case "QUESTIONNAIRE_ACHIEVEMENT":
                Ranking mRanking = PolyvGsonUtil.fromJson(Ranking.class,msg);
                return;
            default:
        }
    }

    /**
     * 展示回答结果
     */
    private void showAnswerResult() {

        // Swaps the scroll content for the list inside the result panel. Each row is built from
        // one question and the answer at the same position.
        findViewById(R.id.recycle_view).setVisibility(View.VISIBLE);
         findViewById(R.id.sc_content).setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 1, GridLayoutManager.VERTICAL, false));
        classTestResults = new ArrayList<>();
        // arrayList holds totolSize entries, so position i is always present; an unanswered entry
        // is still null.
        for (int i = 0;i<jsonRootBeans.getContent().getQuestions().size();i++){
            ClassTestResult classTestResult = new ClassTestResult();
            classTestResult.setAnswerBean(arrayList.get(i));
            classTestResult.setQuestions( jsonRootBeans.getContent().getQuestions().get(i));
            classTestResults.add(classTestResult);
        }
        myInstructListAdapter = new MyTestResultAdapter(R.layout.items_recycler_test_resualt, classTestResults);
        mRecyclerView.setAdapter(myInstructListAdapter);
        // RecyclerView stacks every decoration it is given, so the spacing (4 dp, 4 dp and 15 dp)
        // is added only the first time.
        if (resultDecoration == null) {
            SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(MainActivity.activity, 4), DensityUtil.dip2px(MainActivity.activity, 4), DensityUtil.dip2px(MainActivity.activity,15));
            mRecyclerView.addItemDecoration(decoration);
            resultDecoration = decoration;
        }

    }

    /**
     * 展示答题卡
     */
    private void showAnswerContainer(JsonRootBean jsonRootBeans) {
        // Hides the soft keyboard, then shows the first question of a new questionnaire, resetting
        // index, totolSize, answers and selections. A null questionnaire, or one with zero
        // questions, is dropped before any state changes.
        KeyboardUtils.hideSoftInput(this);
        if (jsonRootBeans ==null){
            return;
        }
        if(jsonRootBeans.getContent().getQuestions().size()<=0 ){
            return;
        }
       this.jsonRootBeans =jsonRootBeans;
        startTime = System.currentTimeMillis();
        rl_answer_content.setVisibility(View.VISIBLE);
        rl_answer.setVisibility(View.VISIBLE);
        rl_answer_result.setVisibility(View.GONE);
        // Navigation always starts at question 1 of a new questionnaire.
        index =1;
        totolSize = jsonRootBeans.getContent().getQuestions().size();
        // totolSize must be set first because initArrayList sizes both lists from it;
        // updateSelectAndTitle then points maps at the fresh map for question 1.
        initMap();
        initArrayList();
        updateSelectAndTitle(jsonRootBeans,index);
    }

    /**
     * Gives each question a null answer slot and its own map with A–J all false. Example: 3
     * questions give arrayList [null, null, null] and maps at keys 0, 1 and 2.
     */
    private void initArrayList() {
        arrayList.clear() ;
        stringHashMapMap.clear();
        for (int i=0;i<totolSize;i++) {
            arrayList.add(i,null);
            Map<String, Boolean>maps =  newMaps();
            stringHashMapMap.put(i,maps);
        }
    }

    /**
     * A new unselected map for options A to J, the ten letters that showAnswerSelect can show.
     */
    private Map<String, Boolean> newMaps() {
        Map<String, Boolean>  maps = new HashMap<>();
        maps.put("A", false);
        maps.put("B", false);
        maps.put("C", false);
        maps.put("D", false);
        maps.put("E", false);
        maps.put("F", false);
        maps.put("G", false);
        maps.put("H", false);
        maps.put("I", false);
        maps.put("J", false);
        return maps;
    }

    /**
     * Titles get a suffix only for type "R" (单选) or "C" (多选); any other type shows the title
     * without one.
     */
    private void updateSelectAndTitle(JsonRootBean jsonRootBeans, int index) {
        // Switch maps to this question's saved state before drawing, so rows come back with their
        // earlier selection.
        maps = stringHashMapMap.get(index-1);
        showAnswerSelect(jsonRootBeans.getContent().getQuestions().get(index-1));
        if("R".equals(jsonRootBeans.getContent().getQuestions().get(index-1).getType())){
            tv_title.setText(index+"."+jsonRootBeans.getContent().getQuestions().get(index-1).getName()+"(单选)");
        }else if("C".equals(jsonRootBeans.getContent().getQuestions().get(index-1).getType())){
            tv_title.setText(index+"."+jsonRootBeans.getContent().getQuestions().get(index-1).getName()+"(多选)");
        }else{
            tv_title.setText(index+"."+jsonRootBeans.getContent().getQuestions().get(index-1).getName());
        }

        tv_yema.setText(index+"/"+totolSize);
        tv_yema_title.setText("第 "+index+" 题");

        // Picks one bar of buttons from the position. With 3 questions: question 1 shows rl_next
        // only, question 2 shows ll_qiehuan (back and next), question 3 shows ll_ok (back and
        // submit). A one-question quiz shows only rl_ok (submit).
        if(index ==1&&1 == totolSize){
            ll_qiehuan.setVisibility(View.GONE);
            ll_ok.setVisibility(View.GONE);
            rl_ok.setVisibility(View.VISIBLE);
            rl_next.setVisibility(View.GONE);
        }else   if(index ==1&&1 != totolSize){
            ll_qiehuan.setVisibility(View.GONE);
            ll_ok.setVisibility(View.GONE);
            rl_ok.setVisibility(View.GONE);
            rl_next.setVisibility(View.VISIBLE);
        }else   if(index !=1&&index == totolSize){
            ll_qiehuan.setVisibility(View.GONE);
            ll_ok.setVisibility(View.VISIBLE);
            rl_ok.setVisibility(View.GONE);
            rl_next.setVisibility(View.GONE);
        }else   if(index !=1&&index != totolSize){
            ll_qiehuan.setVisibility(View.VISIBLE);
            ll_ok.setVisibility(View.GONE);
            rl_ok.setVisibility(View.GONE);
            rl_next.setVisibility(View.GONE);
        }

    }

    /**
     * Wires the back image and the six navigation and submit buttons. Next and submit need a
     * non-empty answer for the current question. Back buttons sit only in bars shown when index is
     * not 1, so index stays at 1 or above.
     */
    private void initOnClick() {
          iv_answer_result_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends an empty PolyvJSQuestionVO to the callback, then queues the per-question
                // result list.
                answerCallback.callOnHasAnswer(new PolyvJSQuestionVO());
                handler.sendEmptyMessage(5);
            }
        });
        rl_ok.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // Example: question 1 shown, no option picked yet, so arrayList.get(0) is null and
                // the toast blocks submitting.
                if (arrayList.get(index-1) == null || TextUtils.isEmpty(arrayList.get(index-1).getAnswer())){
                    ToastUtil.toast("请先确认本题答案，再下一题");
                    return;
                }
                String questionnaireId = jsonRootBeans.getQuestionnaireId();
                String customQuestionnaireId = jsonRootBeans.getContent().getCustomQuestionnaireId();
                // Sends the whole list, one AnswerBean per question, under the questionnaire id;
                // the custom id goes as the second callback argument.
                PolyvQuestionnaireSocketVO polyvQuestionnaireSocketVO = new PolyvQuestionnaireSocketVO(questionnaireId, arrayList);
                answerCallback.callOnHasQuestionnaireAnswer(polyvQuestionnaireSocketVO, customQuestionnaireId);
                ToastUtil.toast("课堂测验已提交，等待老师进行试题讲解");
                // Queued after the toast, so the score panel is built after this click returns.
                handler.sendEmptyMessage(4);
            }
        });
        rl_next.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                if (arrayList.get(index-1) == null || TextUtils.isEmpty(arrayList.get(index-1).getAnswer())){
                    ToastUtil.toast("请先确认本题答案，再下一题");
                    return;
                }
                // Move first, then message 1 redraws from the new index and that question's saved
                // map.
                index++;
                handler.sendEmptyMessage(1);
            }
        });
        rl_back_lift.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // Goes back without checking the current answer; what was picked so far stays in
                // maps and arrayList.
                index--;
                handler.sendEmptyMessage(1);
            }
        });
        rl_next_right.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                if (arrayList.get(index-1) == null || TextUtils.isEmpty(arrayList.get(index-1).getAnswer())){
                    ToastUtil.toast("请先确认本题答案，再下一题");
                    return;
                }


                index++;
                handler.sendEmptyMessage(1);
            }
        });
        rl_ok_lift.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                index--;
                handler.sendEmptyMessage(1);
            }
        });
        rl_ok_right.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                if (arrayList.get(index-1) == null || TextUtils.isEmpty(arrayList.get(index-1).getAnswer()) ){
                    ToastUtil.toast("请先完成答题");
                    return;
                }

                    // Without a callback the click does nothing further: no submit and no score
                    // panel.
                    if (answerCallback != null) {
                        String questionnaireId = jsonRootBeans.getQuestionnaireId();
                        String customQuestionnaireId = jsonRootBeans.getContent().getCustomQuestionnaireId();
                        PolyvQuestionnaireSocketVO polyvQuestionnaireSocketVO = new PolyvQuestionnaireSocketVO(questionnaireId, arrayList);
                        answerCallback.callOnHasQuestionnaireAnswer(polyvQuestionnaireSocketVO, customQuestionnaireId);
                        ToastUtil.toast("课堂测验已提交，等待老师进行试题讲解");
                        handler.sendEmptyMessage(4);
                        return;
                    }

            }
        });
    }









    /**
     * Rebuilds one row per non-empty option, styled from maps. Letters stay tied to option slots,
     * so if option3 is empty the row for option4 is still labelled D.
     */
    private void showAnswerSelect(JsonRootBean.Questions questions ) {
        // Clears the old rows first, otherwise rows from earlier redraws would pile up.
        ll_answer.removeAllViews();
        if(!TextUtils.isEmpty(questions.getOption1()))
        ll_answer.addView(getMessageLinearLayout(questions.getOption1(), "A",questions.getQuestionId(),questions.getType(),maps.get("A")));

        if(!TextUtils.isEmpty(questions.getOption2()))
        ll_answer.addView(getMessageLinearLayout(questions.getOption2(), "B",questions.getQuestionId(),questions.getType(),maps.get("B")));
        if(!TextUtils.isEmpty(questions.getOption3()))
        ll_answer.addView(getMessageLinearLayout(questions.getOption3(), "C",questions.getQuestionId(),questions.getType(),maps.get("C")));
        if(!TextUtils.isEmpty(questions.getOption4()))
        ll_answer.addView(getMessageLinearLayout(questions.getOption4(), "D",questions.getQuestionId(),questions.getType(),maps.get("D")));
        if(!TextUtils.isEmpty(questions.getOption5()))
        ll_answer.addView(getMessageLinearLayout(questions.getOption5(), "E",questions.getQuestionId(),questions.getType(),maps.get("E")));
        if(!TextUtils.isEmpty(questions.getOption6()))
        ll_answer.addView(getMessageLinearLayout(questions.getOption6(), "F",questions.getQuestionId(),questions.getType(),maps.get("F")));
        if(!TextUtils.isEmpty(questions.getOption7()))
        ll_answer.addView(getMessageLinearLayout(questions.getOption7(), "G",questions.getQuestionId(),questions.getType(),maps.get("G")));
        if(!TextUtils.isEmpty(questions.getOption8()))
        ll_answer.addView(getMessageLinearLayout(questions.getOption8(), "H",questions.getQuestionId(),questions.getType(),maps.get("H")));
        if(!TextUtils.isEmpty(questions.getOption9()))
        ll_answer.addView(getMessageLinearLayout(questions.getOption9(), "I",questions.getQuestionId(),questions.getType(),maps.get("I")));
        if(!TextUtils.isEmpty(questions.getOption10()))
        ll_answer.addView(getMessageLinearLayout(questions.getOption10(), "J",questions.getQuestionId(),questions.getType(),maps.get("J")));

    }
    /**
     * Question id of the last clicked option; updateAnswerJson reads it when message 3 arrives.
     */
    private String currentQuestionId;
    /**
     * Stores the current question's answer as every selected letter joined in the HashMap's key
     * order, with no separator. Example: A and C selected give a two-letter string holding A and
     * C; no selection gives "".
     */
    private void updateAnswerJson() {
        StringBuffer stringBuffer = new StringBuffer();
        for (String str : maps.keySet()) {
          if(maps.get(str))
            stringBuffer.append(str);
        }
        // Replaces the slot at the current position, so clearing all options leaves an empty
        // answer, which next and submit reject.
        arrayList.set(index-1, new PolyvQuestionnaireSocketVO.AnswerBean(currentQuestionId, stringBuffer.toString()));
    }


    /**
     * Writes all ten letters as unselected into whichever map maps points to at the time.
     */
    private void initMap(){
        maps.put("A", false);
         maps.put("B", false);
        maps.put("C", false);
         maps.put("D", false);
         maps.put("E", false);
         maps.put("F", false);
        maps.put("G", false);
         maps.put("H", false);
         maps.put("I", false);
         maps.put("J", false);
    }
    /**
     * Makes the given letter the only selected one. It changes the per-question map itself,
     * because maps points at it.
     */
    private void flashMap(String index) {
        maps.clear();
        initMap();
        maps.put(index, true);
    }

    /**
     * Shows the score panel after a submit: number of questions, number correct, percentage
     * correct and time taken, then reports 0 ("finished") to the callback.
     */
    private void hideAnswerContainer() {
        rl_answer.setVisibility(View.GONE);
        rl_answer_result.setVisibility(View.VISIBLE);
        // Hides the question area inside the card.
        findViewById(R.id.iv_shou).setVisibility(View.GONE);
        findViewById(R.id.rl_content).setVisibility(View.GONE);

        endTime = System.currentTimeMillis();
        // Html.fromHtml renders the bold count inside the label.
        Spanned spnnedOld6 = Html.fromHtml("提交题数 "+ "<font size=\"38\">"+("<b>"+totolSize+"</b>")+"</font> 题");
        tv_result_totol.setText(spnnedOld6);
        calculateResult();
        Spanned spnnedOld2 = Html.fromHtml("正确题数 "+ "<font size=\"38\">"+("<b>"+rightSize+"</b>")+"</font> 题");
        tv_result_right.setText(spnnedOld2);
        // Percentage with two decimals. Example: 3 right of 4 gives 3 * 1.0 / 4 * 100 = 75.0,
        // shown as "75.00"; 1 of 3 gives 33.333…, shown as "33.33". Zero right skips the
        // formatting and shows "0.00".
        if (rightSize>0) {
            NumberFormat nt = new DecimalFormat("#.00");//设置保留位数
            String substring = nt.format(rightSize * 1.0d / totolSize * 100);

            tv_ranking.setText(substring);
        }else {
            tv_ranking.setText("0.00");
        }
        // Both times are in milliseconds; startTime was last set when a questionnaire was
        // shown.
        showCostTime(endTime-startTime);
        // Called without a null check here.
        answerCallback.isFinishAnswerSelect(0);
    }

    /**
     * Shows the answer time from milliseconds as minutes and seconds, padded to two digits below
     * 10. A zero or negative duration leaves the previous text unchanged.
     */
    private void showCostTime(long times){
        if (times<=0){
            return;
        }
        LorviRelLog.logError("times="+times);
        // Strictly over one minute. Example: 125300 ms gives minute 2 and second (125300 - 120000)
        // / 1000 = 5, shown as "02 分 05 秒". Exactly 60000 ms falls to the else branch as "60 秒".
        if (times > 60*1000){
            int minute = (int)(times/(1000 *60));
            int second = (int) ((times-minute*60000)/1000);
            Spanned spnnedOld2;
            if (minute<10){
                if (second<10) {
                    spnnedOld2 = Html.fromHtml("答题用时 " + "<font size=\"38\">" + ("<b>0" + minute + "</b>") + "</font> 分 <font size=\"38\">"  + "<b>0"+second+"</b>" + "</font> 秒");
                }else {
                    spnnedOld2 = Html.fromHtml("答题用时 " + "<font size=\"38\">" + ("<b>0" + minute + "</b>") + "</font> 分 <font size=\"38\">" + "<b>" + second + "</b>" + "</font> 秒");
                }
                tv_result_accuracy.setText(spnnedOld2);
            }else {
                if (second<10) {
                    spnnedOld2 = Html.fromHtml("答题用时 " + "<font size=\"38\">" + ("<b>" + minute + "</b>") + "</font> 分 <font size=\"38\">"  + "<b>0"+second+"</b>" + "</font> 秒");
                }else {
                    spnnedOld2 = Html.fromHtml("答题用时 " + "<font size=\"38\">" + ("<b>" + minute + "</b>") + "</font> 分 <font size=\"38\">" + "<b>" + second + "</b>" + "</font> 秒");
                }
                tv_result_accuracy.setText(spnnedOld2);
            }
        }else{
            // Example: 8700 ms truncates to 8 seconds, shown as "08 秒".
            int second = (int) (times/1000);
            Spanned spnnedOld2;
            if (second<10) {
                spnnedOld2 = Html.fromHtml("答题用时 " + "<font size=\"38\">" + ("<b>0" + second + "</b>") + "</font> 秒");
            }else {
                spnnedOld2 = Html.fromHtml("答题用时 " + "<font size=\"38\">" + ("<b>" + second + "</b>") + "</font> 秒");
            }
            tv_result_accuracy.setText(spnnedOld2);
        }
    }

    /**
     * Counts questions whose stored answer, lowercased, equals the question's answer string
     * exactly. Example: picked "AB" becomes "ab" and counts only if the question's answer is "ab".
     */
    private void calculateResult() {
        rightSize = 0;
        try {
            for (int i = 0; i < totolSize; i++) {
            String asw =    arrayList.get(i).getAnswer().toLowerCase() ;
            String asw2 =    jsonRootBeans.getContent().getQuestions().get(i).getAnswer() ;
                if (asw
                         .equals(asw2)) {
                    rightSize++;
                }
            }
        }catch (Exception e){
            // Any exception, such as a null answer entry, ends the loop; rightSize keeps the count
            // reached so far.
            e.printStackTrace();
        }



    }
    /**
     * Builds one option row showing the letter and text, styled from aBoolean. Its click listener
     * toggles the letter in maps and posts messages to save the answer.
     */
    private RelativeLayout getMessageLinearLayout(final String s, final String dex, String questionId, String type, Boolean aBoolean) {

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = layoutInflater.inflate(R.layout.items_answer_inclass,null);//先获取view对象
        final RelativeLayout rl_answer = (RelativeLayout) v.findViewById(R.id.rl_answer);
         // Fixed width of 350 dp, with 30 dp above and 2 dp below each option box.
         RelativeLayout.LayoutParams params
                = new RelativeLayout.LayoutParams(DensityUtil.dip2px(350), RelativeLayout.LayoutParams.WRAP_CONTENT);//选项框的宽度与边距
        params.setMargins(0, DensityUtil.dip2px(30), 0, DensityUtil.dip2px(2));
        final RelativeLayout rl_answer_select = (RelativeLayout) v.findViewById(R.id.rl_answer_select);
        final TextView tv_dex = (TextView) v.findViewById(R.id.tv_dex);
        final TextView tv_option = (TextView) v.findViewById(R.id.tv_option);
        rl_answer_select.setLayoutParams(params);
        tv_dex.setText(dex);

        tv_option.setText(s);

        // aBoolean comes from maps.get for this letter, so the row shows the saved selection.
        if (aBoolean) {
            rl_answer_select.setBackgroundResource(R.drawable.shape_edit_background_white3);
            tv_dex.setTextColor(getResources().getColor(R.color.cheng1));
            tv_option.setTextColor(getResources().getColor(R.color.cheng1));
        }else{
            rl_answer_select.setBackgroundResource(R.drawable.shape_edit_background_white4);
            tv_dex.setTextColor(getResources().getColor(R.color.text1));
            tv_option.setTextColor(getResources().getColor(R.color.text1));

        }
        rl_answer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deselecting always rebuilds the answer, whatever the question type.
                if (maps.get(dex)) {
                    rl_answer_select.setBackgroundResource(R.drawable.shape_edit_background_white4);
                    tv_dex.setTextColor(getResources().getColor(R.color.text1));
                    tv_option.setTextColor(getResources().getColor(R.color.text1));
                    maps.put(dex, false);
                    currentQuestionId = questionId;
                    handler.sendEmptyMessage(3);
                } else {
                    rl_answer_select.setBackgroundResource(R.drawable.shape_edit_background_white3);
                    tv_dex.setTextColor(getResources().getColor(R.color.cheng1));
                    tv_option.setTextColor(getResources().getColor(R.color.cheng1));
                    maps.put(dex, true);
                    currentQuestionId = questionId;
                    // Single choice: flashMap leaves only this letter selected. Message 2 then
                    // redraws the rows so the others lose their highlight, and message 3 saves the
                    // one-letter answer, in that order.
                    if("R".equals(type)){
                        flashMap(dex);
                        handler.sendEmptyMessage(2);
                        handler.sendEmptyMessage(3);
                    }else if("C".equals(type)){
                        // Multiple choice keeps other selections and only rebuilds the answer. For
                        // any other type, selecting marks the map but posts nothing.
                        handler.sendEmptyMessage(3);
                    }
                }

            }
        });
        return rl_answer;
    }


    // </editor-fold>
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the bus subscription when the view leaves the window, so no socket message reaches
        // a detached card.
        if (messageDispose != null && !messageDispose.isDisposed()) {
            messageDispose.dispose();
        }
    }

    /**
     * Disposes both the bus subscription and the pending timers and sets them to null.
     */
    public void destroy() {
        if (messageDispose != null) {
            messageDispose.dispose();
            messageDispose = null;
        }
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }

    }
    // <editor-fold defaultstate="collapsed" desc="回调接口">
    public interface AnswerCallback {
        /**
         * Called from the back image with a new, empty PolyvJSQuestionVO.
         */
        void callOnHasAnswer(PolyvJSQuestionVO answer);

        /**
         * Receives the questionnaire id with every answer slot; answerId is the questionnaire's
         * custom id.
         */
        void callOnHasQuestionnaireAnswer(PolyvQuestionnaireSocketVO answerJson, String answerId);

        /**
         * 是否结束答题 1:未结束 0:已结束
         * @param isFinish
         */
        void isFinishAnswerSelect(int isFinish);
    }


    /**
     * Must be called before a START_QUESTIONNAIRE message arrives; see answerCallback.
     */
    public void setAnswerJsCallback(AnswerCallback callback) {
        this.answerCallback = callback;
    }


    // </editor-fold>

    @Override
    public void actionPerformed(ActionEvent event) {

    }
}
