/*
 * Shows a finished test as a list: each row is one ClassTestResult, holding a question and the
 * user's answer. BaseQuickAdapter calls convert for every bound row. convert writes the "第 n 题"
 * heading and the numbered title, then hands the question, the user's answer and the type to
 * showAnswerSelect. showAnswerSelect rebuilds the row's ll_answer container with one view per
 * non-empty option slot, lettered A to J, and getMessageLinearLayout builds each of those views.
 * The option views are inflated through the static MainActivity.activity, so that field must be
 * set before any row binds.
 */
package com.lorvirel.app.main.homepage.exclusive.java;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvirel.app.R;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.third.televiselive.ClassTestResult;

import java.util.List;

public class MyTestResultAdapter extends BaseQuickAdapter<ClassTestResult , BaseViewHolder> {

    /**
     * The layout passed here must contain tv_title, tv_yema_title and ll_answer, because convert
     * looks them up by id on every bind.
     */
    public MyTestResultAdapter(int layoutResId, @Nullable List<ClassTestResult> data) {
        super(layoutResId, data);

    }

    /**
     * Question numbers come from getAdapterPosition, not from any field of the bean. For example,
     * the third item in the list shows "第 3 题" and, for type "R", a title of "3.<name>(单选)".
     */
    @Override
    protected void convert(BaseViewHolder helper, ClassTestResult bean) {

        TextView mTitle = helper.getView(R.id.tv_title) ;
        TextView mYemaTitle = helper.getView(R.id.tv_yema_title);

        //第几题
        mYemaTitle.setText("第 "+(helper.getAdapterPosition()+1)+ " 题");


        // Adapter positions start at 0, so position 0 becomes "1.". Types "R" and "C" add a type
        // suffix to the title; any other type shows the title without one.
        if("R".equals(bean.getQuestions().getType())){//单选
            mTitle.setText((helper.getAdapterPosition()+1)+"."+bean.getQuestions().getName()+"(单选)");
        }else if("C".equals(bean.getQuestions().getType())){//多选
            mTitle.setText((helper.getAdapterPosition()+1)+"."+bean.getQuestions().getName()+"(多选)");
        }else{//其他题型
            mTitle.setText((helper.getAdapterPosition()+1)+"."+bean.getQuestions().getName());
        }

        // The option container belongs to the recycled row view, so showAnswerSelect must rebuild
        // its children on every bind.
        LinearLayout mLAnswer = helper.getView(R.id.ll_answer);

        // The type is passed separately and also reaches getMessageLinearLayout inside questions;
        // both come from bean.getQuestions().getType(), so they are the same value.
        showAnswerSelect(mLAnswer,bean.getQuestions(),bean.getAnswerBean().getAnswer(), bean.getQuestions().getType());

    }


    //回答选择问题
    private void showAnswerSelect(LinearLayout mML, JsonRootBean.Questions questions, String myQuestion, String type) {
        // A recycled row still holds the previous item's option views, and without this call the
        // new options would be added after the old ones. Every block below then adds at most one
        // view, in the order A to J.
        mML.removeAllViews();

        // TextUtils.isEmpty is true for both null and "", so an empty slot is skipped. Letters are
        // fixed per slot and are not renumbered: if option3 is empty but option4 is set, the rows
        // show A, B, D.
        if(!TextUtils.isEmpty(questions.getOption1()))
        {
            // For single choice, an option counts as chosen only when the user's answer equals the
            // uppercase letter exactly, and as correct when the stored answer equals the lowercase
            // letter. For example, myQuestion "B" with answer "b" marks option B as chosen and
            // correct, and every other option as neither.
            if("R".equals(type)){//单选
                mML.addView(getMessageLinearLayout(questions.getOption1() , "A" ,
                        questions.getQuestionId() , questions.getType() ,
                        ("A".equals(myQuestion)) ,("a".equals(questions.getAnswer())) ));
            }else if("C".equals(type)){//多选
                // For multiple choice, substring tests are used instead of equality. For example,
                // myQuestion "AC" with answer "ac" marks options A and C as chosen and correct,
                // while B gets the plain not-chosen style.
                mML.addView(getMessageLinearLayout(questions.getOption1() , "A" ,
                        questions.getQuestionId() , questions.getType() ,
                        (myQuestion.contains("A")) ,(questions.getAnswer().contains("a")) ));

            }else{//其他题型
                // For any other type both flags are false, so every option is drawn in the plain
                // not-chosen style with its result icon hidden.
                mML.addView(getMessageLinearLayout(questions.getOption1() , "A", questions.getQuestionId() ,
                         questions.getType() ,false ,false ));
            }
        }

        if(!TextUtils.isEmpty(questions.getOption2()))
        {
            if("R".equals(type)){//单选
                mML.addView(getMessageLinearLayout(questions.getOption2() , "B" ,
                        questions.getQuestionId() , questions.getType() ,
                        ("B".equals(myQuestion)) ,("b".equals(questions.getAnswer())) ));

            }else if("C".equals(type)){//多选
                mML.addView(getMessageLinearLayout(questions.getOption2() , "B" ,
                        questions.getQuestionId() , questions.getType() ,
                        (myQuestion.contains("B")) ,(questions.getAnswer().contains("b")) ));
            }else{//其他题型
                mML.addView(getMessageLinearLayout(questions.getOption2() , "B", questions.getQuestionId() ,
                         questions.getType() ,false ,false ));
            }
        }

        if(!TextUtils.isEmpty(questions.getOption3()))
        {
            if("R".equals(type)){//单选
                mML.addView(getMessageLinearLayout(questions.getOption3() , "C" ,
                        questions.getQuestionId() , questions.getType() ,
                        ("C".equals(myQuestion)) ,("c".equals(questions.getAnswer())) ));

            }else if("C".equals(type)){//多选
                mML.addView(getMessageLinearLayout(questions.getOption3() , "C" ,
                        questions.getQuestionId() , questions.getType() ,
                        (myQuestion.contains("C")) ,(questions.getAnswer().contains("c")) ));

            }else{//其他题型
                mML.addView(getMessageLinearLayout(questions.getOption3() , "C", questions.getQuestionId() ,
                         questions.getType() ,false ,false ));
            }
        }

        if(!TextUtils.isEmpty(questions.getOption4()))
        {
            if("R".equals(type)){//单选
                mML.addView(getMessageLinearLayout(questions.getOption4() , "D" ,
                        questions.getQuestionId() , questions.getType() ,
                        ("D".equals(myQuestion)) ,("d".equals(questions.getAnswer())) ));

            }else if("C".equals(type)){//多选
                mML.addView(getMessageLinearLayout(questions.getOption4() , "D" ,
                        questions.getQuestionId() , questions.getType() ,
                        (myQuestion.contains("D")) ,(questions.getAnswer().contains("d")) ));
            }else{//其他题型
                mML.addView(getMessageLinearLayout(questions.getOption4() , "D", questions.getQuestionId() ,
                         questions.getType() ,false ,false ));
            }
        }

        if(!TextUtils.isEmpty(questions.getOption5()))
        {
            if("R".equals(type)){//单选
                mML.addView(getMessageLinearLayout(questions.getOption5() , "E" ,
                        questions.getQuestionId() , questions.getType() ,
                        ("E".equals(myQuestion)) ,("e".equals(questions.getAnswer())) ));

            }else if("C".equals(type)){//多选
                mML.addView(getMessageLinearLayout(questions.getOption5() , "E" ,
                        questions.getQuestionId() , questions.getType() ,
                        (myQuestion.contains("E")) ,(questions.getAnswer().contains("e")) ));
            }else{//其他题型
                mML.addView(getMessageLinearLayout(questions.getOption5() , "E", questions.getQuestionId() ,
                         questions.getType() ,false ,false ));
            }
        }


        if(!TextUtils.isEmpty(questions.getOption6()))
        {
            if("R".equals(type)){//单选
                mML.addView(getMessageLinearLayout(questions.getOption6() , "F" ,
                        questions.getQuestionId() , questions.getType() ,
                        ("F".equals(myQuestion)) ,("f".equals(questions.getAnswer())) ));

            }else if("C".equals(type)){//多选
                mML.addView(getMessageLinearLayout(questions.getOption6() , "F" ,
                        questions.getQuestionId() , questions.getType() ,
                        (myQuestion.contains("F")) ,(questions.getAnswer().contains("f")) ));

            }else{//其他题型
                mML.addView(getMessageLinearLayout(questions.getOption6() , "F", questions.getQuestionId() ,
                         questions.getType() ,false ,false ));
            }
        }


        if(!TextUtils.isEmpty(questions.getOption7()))
        {
            if("R".equals(type)){//单选
                mML.addView(getMessageLinearLayout(questions.getOption7() , "G" ,
                        questions.getQuestionId() , questions.getType() ,
                        ("G".equals(myQuestion)) ,("g".equals(questions.getAnswer())) ));

            }else if("C".equals(type)){//多选
                mML.addView(getMessageLinearLayout(questions.getOption7() , "G" ,
                        questions.getQuestionId() , questions.getType() ,
                        (myQuestion.contains("G")) ,(questions.getAnswer().contains("g")) ));
            }else{//其他题型
                mML.addView(getMessageLinearLayout(questions.getOption7() , "G", questions.getQuestionId() ,
                         questions.getType() ,false ,false ));
            }
        }

        if(!TextUtils.isEmpty(questions.getOption8()))
        {
            if("R".equals(type)){//单选
                mML.addView(getMessageLinearLayout(questions.getOption8() , "H" ,
                        questions.getQuestionId() , questions.getType() ,
                        ("H".equals(myQuestion)) ,("h".equals(questions.getAnswer())) ));

            }else if("C".equals(type)){//多选
                mML.addView(getMessageLinearLayout(questions.getOption8() , "H" ,
                        questions.getQuestionId() , questions.getType() ,
                        (myQuestion.contains("H")) ,(questions.getAnswer().contains("h")) ));

            }else{//其他题型
                mML.addView(getMessageLinearLayout(questions.getOption8() , "H", questions.getQuestionId() ,
                         questions.getType() ,false ,false ));
            }
        }


        if(!TextUtils.isEmpty(questions.getOption9()))
        {
            if("R".equals(type)){//单选
                mML.addView(getMessageLinearLayout(questions.getOption9() , "I" ,
                        questions.getQuestionId() , questions.getType() ,
                        ("I".equals(myQuestion)) ,("i".equals(questions.getAnswer())) ));

            }else if("C".equals(type)){//多选
                mML.addView(getMessageLinearLayout(questions.getOption9() , "I" ,
                        questions.getQuestionId() , questions.getType() ,
                        (myQuestion.contains("I")) ,(questions.getAnswer().contains("i")) ));
            }else{//其他题型
                mML.addView(getMessageLinearLayout(questions.getOption9() , "I", questions.getQuestionId() ,
                         questions.getType() ,false ,false ));
            }
        }


        // The tenth slot, letter J, is the last one read; no option after option10 is rendered.
        if(!TextUtils.isEmpty(questions.getOption10()))
        {
            if("R".equals(type)){//单选
                mML.addView(getMessageLinearLayout(questions.getOption10() , "J" ,
                        questions.getQuestionId() , questions.getType() ,
                        ("J".equals(myQuestion)) ,("j".equals(questions.getAnswer())) ));

            }else if("C".equals(type)){//多选
                mML.addView(getMessageLinearLayout(questions.getOption10() , "J" ,
                        questions.getQuestionId() , questions.getType() ,
                        (myQuestion.contains("J")) ,(questions.getAnswer().contains("j")) ));
            }else{//其他题型
                mML.addView(getMessageLinearLayout(questions.getOption10() , "J", questions.getQuestionId() ,
                         questions.getType() ,false ,false ));
            }
        }
    }


    //生成单个选项视图
    private RelativeLayout getMessageLinearLayout(String optionText, String optionLetter,
                                                  String id,
                                                  String typ,
                                                  Boolean isChosen, boolean isCorrect) {
        // The static MainActivity.activity must be set before this runs. Inflating
        // with a null parent drops the root's XML layout params, so sizing comes from the params
        // built below.
        LayoutInflater li = (LayoutInflater) MainActivity.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View aView = li.inflate(R.layout.items_answer_inclass, null);

        //根布局
        RelativeLayout mMyRootRL = (RelativeLayout) aView.findViewById(R.id.rl_answer);

        //控制间隔
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(350), //固定宽度
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The fixed 350 dp width and the 30 dp top margin space out the stacked options; both
        // values are converted to pixels with DensityUtil.dip2px.
        params.setMargins(0,  DensityUtil.dip2px(30), 0, DensityUtil.dip2px(2));//left，top，right，bottom

        //组件
        TextView mDex = (TextView) aView.findViewById(R.id.tv_dex);
        TextView mOption = (TextView) aView.findViewById(R.id.tv_option);
        ImageView mResualt = (ImageView) aView.findViewById(R.id.iv_resualt);
        RelativeLayout mSelectRL = (RelativeLayout) aView.findViewById(R.id.rl_answer_select);

        // The params are set on the inner rl_answer_select view, not on the returned root, so the
        // margins and width apply inside the root.
        mSelectRL.setLayoutParams(params);

        // The letter comes from the slot position in showAnswerSelect, not from the option text.
        mDex.setText(optionLetter);
        mOption.setText(optionText);

        // This condition reduces to isCorrect alone. A correct option always gets the tick style,
        // whether or not it was chosen; isChosen only matters for wrong options. Each call inflates a
        // fresh view, so nothing carries over between branches.
        if((isChosen&& isCorrect) || (!isChosen && isCorrect))//正确答案
        {
            // The result icon is made visible here and set to the tick drawable below. The letter
            // and the text take the qing1 colour.
            mResualt.setVisibility(View.VISIBLE);
            mSelectRL.setBackgroundResource(R.drawable.shape_edit_background_white9);
            mDex.setTextColor(MainActivity.activity.getResources().getColor(R.color.qing1));
            mOption.setTextColor(MainActivity.activity.getResources().getColor(R.color.qing1));
            mResualt.setBackgroundResource(R.drawable.sino_test_finish_dui);
        }else if((isChosen && !isCorrect)){//选中了但是错误的
            // A chosen but wrong option gets the cross drawable and the cheng1 colour, so it
            // stands apart from the correct options in the same row.
            mResualt.setVisibility(View.VISIBLE);
            mSelectRL.setBackgroundResource(R.drawable.shape_edit_background_white3);
            mDex.setTextColor(MainActivity.activity.getResources().getColor(R.color.cheng1));
            mOption.setTextColor(MainActivity.activity.getResources().getColor(R.color.cheng1));
            mResualt.setBackgroundResource(R.drawable.sino_test_finish_cuo);
        }
        else if(!isChosen && !isCorrect)//没选中
        {
            // GONE rather than INVISIBLE collapses the icon's space, and no drawable is set on it
            // in this branch.
            mResualt.setVisibility(View.GONE);
            mSelectRL.setBackgroundResource(R.drawable.shape_edit_background_white4);
            mDex.setTextColor(MainActivity.activity.getResources().getColor(R.color.text1));
            mOption.setTextColor(MainActivity.activity.getResources().getColor(R.color.text1));
        }



        // The rl_answer view found in the inflated tree is returned, and showAnswerSelect adds it
        // to ll_answer.
        return mMyRootRL;
    }
}
