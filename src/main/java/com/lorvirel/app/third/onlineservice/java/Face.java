/*
 * Turns bracketed face tokens in chat text into inline images, makes links in text tappable, and
 * builds a swipeable face picker. One shared instance holds an ordered table of token-to-image
 * pairs and the page count derived from it, and both are built on the first getIntance call. All
 * lookups and the picker read that table. To display text, getFaceString rewrites known tokens as
 * img tags with HTML-encoded text between them, Html.fromHtml resolves each tag back through
 * getFaceId, and handleText then adds link spans. The picker splits the table into pages of 21
 * grid cells inside a ViewFlipper, with a row of page dots that MyTouchListener redraws after each
 * horizontal swipe.
 */
package com.lorvirel.app.third.onlineservice.java;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Browser;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorvirel.app.R;
import com.lorvirel.app.common.utils.LorviRelLog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//处理表情相关数据类
public class Face {

    /**
     * Page size of the picker. The table is laid out so that every 21st entry is a [DEL] cell, so
     * changing this value or inserting a single entry moves the delete key away from the last slot
     * of each page.
     */
    private static final int MAX_NUMS_ONE_PAGE = 21;//每页表情数量
    /**
     * Seven columns per grid, so a full page of 21 shows as three rows.
     */
    private static final int Columns = 7;

    /**
     * Ordered table of token/image pairs. Its order is the picker order, and getFaceId scans it
     * linearly.
     */
    private ArrayList<FaceUtil> list;
    /**
     * Number of picker pages, computed once in the constructor. It also sizes the dot row and
     * bounds the swipe in MyTouchListener.
     */
    private int pages;

    /**
     * Shared instance returned by getIntance.
     */
    private static Face face;

    private Face(){
        // On a new instance list is always null, so this block always runs and fills 146 entries
        // in picker order.
        if (list == null) {
            list = new ArrayList<FaceUtil>();
            list.add(new FaceUtil("[微笑]", R.raw.f_static_023));
            list.add(new FaceUtil("[撇嘴]", R.raw.f_static_040));
            list.add(new FaceUtil("[色]", R.raw.f_static_019));
            list.add(new FaceUtil("[发呆]", R.raw.f_static_043));
            list.add(new FaceUtil("[得意]", R.raw.f_static_021));
            list.add(new FaceUtil("[大哭]", R.raw.f_static_009));
            list.add(new FaceUtil("[害羞]", R.raw.f_static_020));
            list.add(new FaceUtil("[闭嘴]", R.raw.f_static_106));
            list.add(new FaceUtil("[睡]", R.raw.f_static_035));
            list.add(new FaceUtil("[流泪]", R.raw.f_static_010));
            list.add(new FaceUtil("[尴尬]", R.raw.f_static_025));
            list.add(new FaceUtil("[发怒]", R.raw.f_static_024));
            list.add(new FaceUtil("[调皮]", R.raw.f_static_001));
            list.add(new FaceUtil("[呲牙]", R.raw.f_static_000));
            list.add(new FaceUtil("[惊讶]", R.raw.f_static_033));
            list.add(new FaceUtil("[难过]", R.raw.f032));
            list.add(new FaceUtil("[酷]", R.raw.f_static_012));
            list.add(new FaceUtil("[冷汗]", R.raw.f_static_027));
            list.add(new FaceUtil("[抓狂]", R.raw.f_static_013));
            list.add(new FaceUtil("[吐]", R.raw.f_static_022));
            list.add(new FaceUtil("[DEL]", R.raw.delete));
            list.add(new FaceUtil("[偷笑]", R.raw.f_static_003));
            list.add(new FaceUtil("[可爱]", R.raw.f_static_018));
            list.add(new FaceUtil("[白眼]", R.raw.f_static_030));
            list.add(new FaceUtil("[傲慢]", R.raw.f_static_031));
            list.add(new FaceUtil("[饥饿]", R.raw.f_static_081));
            list.add(new FaceUtil("[困]", R.raw.f_static_082));
            list.add(new FaceUtil("[惊恐]", R.raw.f_static_026));
            list.add(new FaceUtil("[流汗]", R.raw.f_static_002));
            list.add(new FaceUtil("[憨笑]", R.raw.f_static_037));
            list.add(new FaceUtil("[大兵]", R.raw.f_static_050));
            list.add(new FaceUtil("[奋斗]", R.raw.f_static_042));
            list.add(new FaceUtil("[咒骂]", R.raw.f_static_083));
            list.add(new FaceUtil("[疑问]", R.raw.f_static_034));
            list.add(new FaceUtil("[嘘&#8230;]", R.raw.f_static_011));
            list.add(new FaceUtil("[晕]", R.raw.f_static_049));
            list.add(new FaceUtil("[折磨]", R.raw.f_static_084));
            list.add(new FaceUtil("[衰]", R.raw.f039));
            list.add(new FaceUtil("[骷髅]", R.raw.f078));
            list.add(new FaceUtil("[敲打]", R.raw.f_static_005));
            list.add(new FaceUtil("[再见]", R.raw.f_static_004));
            list.add(new FaceUtil("[DEL]", R.raw.delete));
            list.add(new FaceUtil("[擦汗]", R.raw.f_static_006));
            list.add(new FaceUtil("[抠鼻]", R.raw.f_static_085));
            list.add(new FaceUtil("[鼓掌]", R.raw.f_static_086));
            list.add(new FaceUtil("[糗大了]", R.raw.f_static_087));
            list.add(new FaceUtil("[坏笑]", R.raw.f_static_046));
            list.add(new FaceUtil("[左哼哼]", R.raw.f_static_088));
            list.add(new FaceUtil("[右哼哼]", R.raw.f_static_044));
            list.add(new FaceUtil("[哈欠]", R.raw.f_static_089));
            list.add(new FaceUtil("[鄙视]", R.raw.f_static_048));
            list.add(new FaceUtil("[委屈]", R.raw.f_static_014));
            list.add(new FaceUtil("[快哭了]", R.raw.f_static_090));
            list.add(new FaceUtil("[阴险]", R.raw.f_static_041));
            list.add(new FaceUtil("[亲亲]", R.raw.f_static_036));
            list.add(new FaceUtil("[吓]", R.raw.f_static_091));
            list.add(new FaceUtil("[可怜]", R.raw.f_static_051));
            list.add(new FaceUtil("[菜刀]", R.raw.f_static_017));
            list.add(new FaceUtil("[西瓜]", R.raw.f060));
            list.add(new FaceUtil("[啤酒]", R.raw.f_static_061));
            list.add(new FaceUtil("[篮球]", R.raw.f_static_092));
            list.add(new FaceUtil("[乒乓]", R.raw.f_static_093));
            list.add(new FaceUtil("[DEL]", R.raw.delete));
            list.add(new FaceUtil("[咖啡]", R.raw.f_static_066));
            list.add(new FaceUtil("[饭]", R.raw.f058));
            list.add(new FaceUtil("[猪头]", R.raw.f007));
            list.add(new FaceUtil("[玫瑰]", R.raw.f008));
            list.add(new FaceUtil("[凋谢]", R.raw.f057));
            list.add(new FaceUtil("[示爱]", R.raw.f_static_029));
            list.add(new FaceUtil("[爱心]", R.raw.f028));
            list.add(new FaceUtil("[心碎]", R.raw.f_static_074));
            list.add(new FaceUtil("[蛋糕]", R.raw.f_static_059));
            list.add(new FaceUtil("[闪电]", R.raw.f080));
            list.add(new FaceUtil("[炸弹]", R.raw.f016));
            list.add(new FaceUtil("[刀]", R.raw.f_static_070));
            list.add(new FaceUtil("[足球]", R.raw.f_static_077));
            list.add(new FaceUtil("[瓢虫]", R.raw.f_static_062));
            list.add(new FaceUtil("[便便]", R.raw.f_static_015));
            list.add(new FaceUtil("[晚安]", R.raw.f068));
            list.add(new FaceUtil("[太阳]", R.raw.f075));
            list.add(new FaceUtil("[礼物]", R.raw.f076));
            list.add(new FaceUtil("[拥抱]", R.raw.f_static_045));
            list.add(new FaceUtil("[强]", R.raw.f_static_052));
            list.add(new FaceUtil("[DEL]", R.raw.delete));
            list.add(new FaceUtil("[弱]", R.raw.f_static_053));
            list.add(new FaceUtil("[握手]", R.raw.f_static_054));
            list.add(new FaceUtil("[胜利]", R.raw.f_static_055));
            list.add(new FaceUtil("[抱拳]", R.raw.f_static_056));
            list.add(new FaceUtil("[勾引]", R.raw.f_static_063));
            list.add(new FaceUtil("[拳头]", R.raw.f_static_073));
            list.add(new FaceUtil("[差劲]", R.raw.f_static_072));
            list.add(new FaceUtil("[爱你]", R.raw.f_static_065));
            list.add(new FaceUtil("[NO]", R.raw.f_static_094));
            list.add(new FaceUtil("[OK]", R.raw.f064));
            list.add(new FaceUtil("[爱情]", R.raw.f_static_038));
            list.add(new FaceUtil("[飞吻]", R.raw.f047));
            list.add(new FaceUtil("[跳跳]", R.raw.f_static_095));
            list.add(new FaceUtil("[发抖]", R.raw.f071));
            list.add(new FaceUtil("[怄火]", R.raw.f_static_096));
            list.add(new FaceUtil("[转圈]", R.raw.f_static_097));
            list.add(new FaceUtil("[磕头]", R.raw.f_static_098));
            list.add(new FaceUtil("[回头]", R.raw.f_static_099));
            list.add(new FaceUtil("[跳绳]", R.raw.f_static_100));
            list.add(new FaceUtil("[挥手]", R.raw.f_static_079));
            list.add(new FaceUtil("[DEL]", R.raw.delete));
            list.add(new FaceUtil("[激动]", R.raw.f_static_101));
            list.add(new FaceUtil("[街舞]", R.raw.f_static_102));
            list.add(new FaceUtil("[献吻]", R.raw.f_static_103));
            list.add(new FaceUtil("[左太极]", R.raw.f_static_104));
            list.add(new FaceUtil("[右太极]", R.raw.f_static_105));
            list.add(new FaceUtil("[双喜]", R.raw.f108));
            list.add(new FaceUtil("[鞭炮]", R.raw.f109));
            list.add(new FaceUtil("[灯笼]", R.raw.f110));
            list.add(new FaceUtil("[发财]", R.raw.f111));
            list.add(new FaceUtil("[K歌]", R.raw.f112));
            list.add(new FaceUtil("[购物]", R.raw.f113));
            list.add(new FaceUtil("[邮件]", R.raw.f114));
            list.add(new FaceUtil("[帅]", R.raw.f115));
            list.add(new FaceUtil("[喝彩]", R.raw.f116));
            list.add(new FaceUtil("[祈祷]", R.raw.f117));
            list.add(new FaceUtil("[爆筋]", R.raw.f118));
            list.add(new FaceUtil("[棒棒糖]", R.raw.f119));
            list.add(new FaceUtil("[喝奶]", R.raw.f120));
            list.add(new FaceUtil("[面条]", R.raw.f121));
            list.add(new FaceUtil("[香蕉]", R.raw.f122));
            list.add(new FaceUtil("[DEL]", R.raw.delete));
            list.add(new FaceUtil("[飞机]", R.raw.f123));
            list.add(new FaceUtil("[开车]", R.raw.f124));
            list.add(new FaceUtil("[高铁左车头]", R.raw.f125));
            list.add(new FaceUtil("[车厢]", R.raw.f126));
            list.add(new FaceUtil("[高铁右车头]", R.raw.f127));
            list.add(new FaceUtil("[多云]", R.raw.f128));
            list.add(new FaceUtil("[下雨]", R.raw.f129));
            list.add(new FaceUtil("[钞票]", R.raw.f130));
            list.add(new FaceUtil("[熊猫]", R.raw.f131));
            list.add(new FaceUtil("[灯泡]", R.raw.f132));
            list.add(new FaceUtil("[风车]", R.raw.f133));
            list.add(new FaceUtil("[闹钟]", R.raw.f134));
            list.add(new FaceUtil("[打伞]", R.raw.f135));
            list.add(new FaceUtil("[彩球]", R.raw.f136));
            list.add(new FaceUtil("[钻戒]", R.raw.f137));
            list.add(new FaceUtil("[沙发]", R.raw.f138));
            list.add(new FaceUtil("[纸巾]", R.raw.f139));
            list.add(new FaceUtil("[药]", R.raw.f140));
            list.add(new FaceUtil("[手枪]", R.raw.f141));
            list.add(new FaceUtil("[青蛙]", R.raw.f142));
        }
        // Final delete cell, added outside the block. With the 146 entries above it becomes entry
        // 147 at index 146, the last slot of the seventh page.
        list.add(new FaceUtil("[DEL]", R.raw.delete));
        // Ceiling division: 147 / 21 = 7 with remainder 0, so pages stays 7. With 148 entries it
        // would become 7 + 1 = 8 for the partial page.
        pages = list.size() / MAX_NUMS_ONE_PAGE;
        if(0 != list.size() % MAX_NUMS_ONE_PAGE) ++pages;
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so the
     * table and page count are built once.
     */
    public static Face getIntance(){
        if(face == null){
            face = new Face();
        }
        return face;
    }

    //返回对应定义的图片ID
    public int getFaceId(final String key) {
        // Scans every entry without stopping, so with duplicate keys the last match wins; the
        // several [DEL] entries all map to the same image. An unknown key leaves -1.
        int id = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).faceDesc.equals(key)) {
                id = list.get(i).faceId;
            }
        }
        return id;
    }

    //设置带表情的文本
    public void showWithFaceString(final Context context, TextView textView, String text) {
        // getFaceString turns known tokens into img tags, Html.fromHtml asks the ImageGetter below
        // for each tag's src, and handleText then adds link spans to the parsed result.
        textView.setText(handleText(Html.fromHtml(getFaceString(text), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String key) {
                // Tags built by getFaceString carry only keys that resolved. Any other src yields
                // id -1, for which no drawable is returned.
                int id = getFaceId(key);
                if (id == -1) {
                    return null;
                }
                Drawable drawable = context.getResources().getDrawable(id);
                // Bounds are half the intrinsic size, so a 64x64 image is drawn as 32x32 inline
                // with the text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
                return drawable;
            }
        }, null)));
        // Lets the clickable spans added by handleText react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adds a URLSpan and a ClickableSpan over a URL found in text. Spans already on text, such as
     * the face images, are carried into the builder.
     */
    public static CharSequence handleText(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Pattern pattern = Pattern.compile("^((https|http|ftp|rtsp|mms)?://)[^\\s]+");
        Matcher matcher = pattern.matcher(text);
        //查找符合UrlPatten的对象
        while (matcher.find()) {
            String tmpUrl = matcher.group();
            //将符合条件的字符串转成超链接
            int start = text.toString().indexOf(tmpUrl);
            if(start >= 0) {
                int end = start + tmpUrl.length();
                builder.setSpan(new URLSpan(tmpUrl), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This span supplies the tap action and the blue, non-underlined look for the same
                // range as the URLSpan.
                builder.setSpan(Face.getClickableSpan(tmpUrl), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Parses htmlString and layers a ClickableSpan from getClickableSpan over each existing
     * URLSpan, keeping the URLSpan itself, then makes the view respond to taps.
     */
    public static void handleHtmlText(TextView textView, String htmlString) {
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(htmlString));
        int length = builder.length();
        // Collects the link spans Html.fromHtml created from anchor tags. If the HTML has no links
        // the array is empty and the text is set as parsed.
        URLSpan[] urlSpans = builder.getSpans(0, length, URLSpan.class);

        for (URLSpan urlSpan : urlSpans) {
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            // 设置点击事件
            builder.setSpan(getClickableSpan(urlSpan.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each span captures its own url, and tapping it starts an ACTION_VIEW intent for that url.
     */
    private static ClickableSpan getClickableSpan(final String url) {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(url);
                Context context = view.getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Tags the request with this app's package name, which lets a browser reuse one
                // window for links opened from the same app.
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LorviRelLog.logInfo("no activity for " + url);
                }
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // super applies the link color and underline first, and the two lines below then
                // override them with blue and no underline.
                super.updateDrawState(textPaint);
                // 设置超链接默认蓝色
                textPaint.setColor(Color.BLUE);
                textPaint.setUnderlineText(false);
            }
        };
    }

    //拿到解析过的表情样式，已定义的表情替换为img标签
    public String getFaceString(String text) {
        // Null or empty input is returned unchanged.
        if (text == null || text.length()<=0) {
            return text;
        }
        // remainder accumulates the output. last is the index just past the previously consumed
        // token, so text.substring(last, start) is the plain text before the current one.
        String remainder = "";
        String str = "";
        String temp = "";
        int last = 0;
        int start = 0;
        int end = 0;
        // Each pass handles one '[' ... ']' pair. The loop ends once no further '[' is found, or a
        // '[' has no closing ']', after the rest of the text has been appended.
        while (end != -1 && start != -1) {
            start = text.indexOf('[', end);
            if (start != -1) {
                // A token runs from the '[' to the first ']' after it, so "[a[微笑]" is one unknown
                // token and is encoded as plain text, face included.
                end = text.indexOf(']', start);
                if (end != -1) {
                    temp = text.substring(start, end + 1);
                    // For "hi[微笑]x": start=2, end=5 and temp="[微笑]" is known, so "hi<img
                    // src='[微笑]'/>" is appended and last becomes 6. The next pass finds no '[' and
                    // appends "x".
                    if(getFaceId(temp) != -1) {
                        str = "<img src='" + temp + "'/>";
                        // Text between tokens is HTML-encoded, so it is shown literally by
                        // Html.fromHtml.
                        remainder = remainder + TextUtils.htmlEncode(text.substring(last, start)) + str;
                    }else{
                        remainder = remainder + TextUtils.htmlEncode(text.substring(last, start)) + TextUtils.htmlEncode(temp);
                    }
                    last = end + 1;
                    // Skips the tail append, so the tail is added only in the final pass.
                    continue;
                }
            }
            remainder += TextUtils.htmlEncode(text.substring(last));
        }
        return remainder;
    }

    //拿到SpannableString
    public SpannableString getSpannableString(Context context, final String key) {
        // Covers every character of key with one ImageSpan, so the text keeps the token string
        // while the image is drawn in its place. key must be a listed face, because a -1 from
        // getFaceId is passed straight to getDrawable.
        SpannableString spannableString = new SpannableString(key);
        Drawable d = context.getResources().getDrawable(getFaceId(key));
        d.setBounds(0, 0, d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() / 2);
        ImageSpan span = new ImageSpan(d);
        spannableString.setSpan(span, 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds one picker page: a 7-column grid whose cells come from MyGridAdapter over this page's
     * slice and targetEditText, plus a MyTouchListener for swiping between pages.
     */
    private View getOnePageFaceView(final Context context, ArrayList<FaceUtil> list, ViewFlipper viewFlipper, LinearLayout pagePointLinearLayout, EditText targetEditText) {
        View view = LayoutInflater.from(context).inflate(R.layout.relativelayout_grid, null);
        GridView gridView = (GridView) view.findViewById(R.id.myGridView);
        gridView.setNumColumns(Columns);
        gridView.setHorizontalSpacing(1);
        gridView.setVerticalSpacing(1);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // A cache color hint of 0 is transparent, matching the transparent background and
        // selector.
        gridView.setCacheColorHint(0);
        gridView.setPadding(2, 0, 2, 0);
        gridView.setBackgroundResource(android.R.color.transparent);
        gridView.setSelector(android.R.color.transparent);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setAdapter(new MyGridAdapter(context, list, R.layout.relativelayout_gridchild, targetEditText));
        gridView.setOnTouchListener(new MyTouchListener(viewFlipper, context, pagePointLinearLayout));
        return view;
    }

    //实现列表对应页的表情内容
    public void showFaceView(final Context context, final ViewFlipper viewFlipper, final LinearLayout pagePointLinearLayout, EditText targetEditText) {
        // Clears pages from an earlier call, so repeated calls do not stack duplicate pages.
        viewFlipper.removeAllViews();
        ArrayList<FaceUtil> oneList;
        LorviRelLog.logInfo("pages= " + pages);
        for (int i = 0; i < pages; i++) {
            oneList = new ArrayList<FaceUtil>();
            for(int j=0; j< MAX_NUMS_ONE_PAGE; ++j){
                // Page i takes entries i*21 through i*21+20; for i=6 that is indices 126 to 146.
                // The break ends a last partial page at the end of the list.
                if(i * MAX_NUMS_ONE_PAGE + j >= list.size())
                    break;
                oneList.add(list.get(i * MAX_NUMS_ONE_PAGE + j));
            }
            LorviRelLog.logInfo("oneList.size()= " + oneList.size() + " i=" + i);
            viewFlipper.addView(getOnePageFaceView(context, oneList, viewFlipper, pagePointLinearLayout, targetEditText));
        }
        // Marks the first dot as selected.
        showTab(context, pagePointLinearLayout, 0);
    }

    //根据界面密度转换尺寸
    private int dp2px(View view, int dpValue) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.625, 8dp is
        // 21.0, giving 21px, and 4dp is 10.5, giving 11px.
        return (int) (density * dpValue + 0.5f);
    }

    //显示选中的tab
    private void showTab(Context context, LinearLayout pagePointLinearLayout, int currentItem) {
        // Rebuilds every dot on each call, one per page, so only the dot at currentItem gets the
        // selected background.
        pagePointLinearLayout.removeAllViews();
        ImageView[] buttons = new ImageView[pages];
        ImageView pageButton = null;
        for (int i = 0; i < buttons.length; i++) {
            pageButton = new ImageView(context);

            // Each dot is 8dp square with a 4dp margin on each side.
            int px = dp2px(pagePointLinearLayout, 8);
            int pxMargin = dp2px(pagePointLinearLayout, 4);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    px, px);
            params.leftMargin = pxMargin;
            params.rightMargin = pxMargin;
            pageButton.setLayoutParams(params);
            buttons[i] = pageButton;
            if (i == currentItem) {
                buttons[i].setBackgroundResource(R.drawable.tab_selected);
            } else {
                buttons[i].setBackgroundResource(R.drawable.tab_normal);
            }
            pagePointLinearLayout.addView(buttons[i]);
        }
    }

    /**
     * Swipe state shared by every page's MyTouchListener, because these are fields of the single
     * Face instance. startX holds the x of the last ACTION_DOWN, and moveable is cleared after one
     * flip, so a single drag turns at most one page.
     */
    private float startX = 0;
    private boolean moveable = true;

    /**
     * Turns horizontal drags on a page grid into page flips and keeps the dot row in step.
     */
    class MyTouchListener implements View.OnTouchListener {
        ViewFlipper viewFlipper = null;
        Context context;
        LinearLayout pagePointLinearLayout;

        public MyTouchListener(ViewFlipper viewFlipper, Context context, LinearLayout pagePointLinearLayout) {
            this.viewFlipper = viewFlipper;
            this.context = context;
            this.pagePointLinearLayout = pagePointLinearLayout;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    moveable = true;
                    break;
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    moveable = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (moveable) {
                        // Thresholds are 60 in event coordinates, which are pixels, not dp. A DOWN
                        // at x=300 followed by a MOVE at x=230 gives -70, which flips to the next
                        // page.
                        if (event.getX() - startX > 60) {
                            moveable = false;
                            // A rightward drag shows the previous page only if one exists.
                            // moveable is cleared even at the edge, so the rest of that drag does
                            // nothing.
                            if (viewFlipper.getDisplayedChild() > 0) {
                                viewFlipper.setInAnimation(context, R.anim.push_right_in);
                                viewFlipper.setOutAnimation(context, R.anim.push_right_out);
                                viewFlipper.showPrevious();
                                // The dot row is redrawn from the flipper's new index after the
                                // flip.
                                showTab(context, pagePointLinearLayout, viewFlipper.getDisplayedChild());
                            }
                        } else if (event.getX() - startX < -60) {
                            moveable = false;
                            // pages - 1 is the last page index (6 with 147 entries), so a leftward
                            // drag on that page does nothing.
                            if (viewFlipper.getDisplayedChild() < pages - 1) {
                                viewFlipper.setInAnimation(context, R.anim.push_left_in);
                                viewFlipper.setOutAnimation(context, R.anim.push_left_out);
                                viewFlipper.showNext();
                                showTab(context, pagePointLinearLayout, viewFlipper.getDisplayedChild());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the grid's own touch handling still
            // runs.
            return false;
        }
    }
}
