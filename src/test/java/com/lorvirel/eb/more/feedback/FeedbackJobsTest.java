/*
 * Robolectric tests for the feedback screen reached by running a local SERVER_FAQ tile. Choosing a
 * question type and submitting text stores a row in the server's feedback table, text under ten
 * characters only raises a toast, and a send event delivered after the screen is destroyed opens
 * no dialog. Each test begins with setUp, which calls Programs.server() and clears all listeners
 * on the EventsHandler singleton. open() runs the tile from a throwaway caller activity for the
 * application's current user, then starts the activity the tile launched and checks it is
 * AdviceFeedBackActivity.
 */
package com.lorvirel.eb.more.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvirel.app.R;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.module.entity.Module;
import com.lorvirel.eb.more.EbAccounts;
import com.lorvirel.eb.more.feedback.activity.AdviceFeedBackActivity;
import com.lorvirel.eb.more.feedback.event.FeedBackSendEvent;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Feedback from the service tile SERVER_FAQ: question type, text of 10 to 500 characters, the result. */
@RunWith(EbTestRunner.class)
public class FeedbackJobsTest {
	private Application app;

	@Before
	public void setUp() {
		Programs.server();
		// Clearing here means that only listeners registered by this test's own screens see the
		// events it dispatches.
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	private Activity open() {
		Module tile = new Module();
		tile.setModuleCode("SERVER_FAQ");
		tile.setModuleRunType("RUN_LOCAL");
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// The tile runs for whichever user the application holds at this moment, so a test that
		// needs a specific account signs in before calling open().
		ModuleOp.moduleRun(caller, tile, ((com.lorvirel.eb.application.MainApplication) app).getUser_2());
		// The tile's launch intent is taken from the caller's shadow and started here, so the test
		// gets the live activity.
		Activity feedback = Programs.start(shadowOf(caller).getNextStartedActivity());
		assertTrue(feedback instanceof AdviceFeedBackActivity);
		return feedback;
	}

	@Test
	public void submitFeedbackWithType() {
		// Signing in first makes getUser_2 return this account, whose id 100004 is expected on the
		// stored row.
		EbAccounts.login("13800000004", "Test1234");
		Activity feedback = open();
		feedback.findViewById(R.id.id_relativelayout_more_feedback_question_type).performClick();
		AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
		types.findViewById(R.id.id_radiobutton_question_type_zf).performClick();
		types.findViewById(R.id.id_button_ok).performClick();
		assertEquals("支付问题", ((TextView) feedback.findViewById(R.id.id_textview_more_feedback_question_type)).getText().toString());
		((EditText) feedback.findViewById(R.id.id_edittext_feedback_detail)).setText("付款页面打不开，请尽快处理");
		feedback.findViewById(R.id.id_button_feedback_submit).performClick();
		// Two seconds of idle time let the submit request reach the server and its reply be shown
		// before the latest dialog is read.
		Programs.idle(2000);
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) result.findViewById(R.id.id_textview_msg)).getText().toString().contains("赠品"));
		List<JsonObject> saved = Programs.server().state().table("feedback");
		// Rows can remain from earlier runs, so the newest row at the end is the one this
		// submission added; the picked type is expected there as code "03".
		JsonObject last = saved.get(saved.size() - 1);
		assertEquals("03", last.get("questionType").getAsString());
		assertEquals("100004", last.get("userId").getAsString());
	}

	@Test
	public void tooShortTextIsNotSent() {
		Activity feedback = open();
		// Counting first makes the unchanged-size check hold whatever rows already exist.
		int before = Programs.server().state().table("feedback").size();
		((EditText) feedback.findViewById(R.id.id_edittext_feedback_detail)).setText("太慢");
		feedback.findViewById(R.id.id_button_feedback_submit).performClick();
		Programs.idle(500);
		// The two-character text is under the ten-character minimum, so only this toast appears.
		assertEquals("问题内容最少写入10个字", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Programs.server().state().table("feedback").size());
	}

	/** A reply that comes after the user has left the screen shows nothing. */
	@Test
	public void aClosedScreenShowsNoLateResult() {
		Robolectric.buildActivity(AdviceFeedBackActivity.class).setup().pause().stop().destroy();
		// The send event is queued and dispatched by hand only after the destroy, the order a late
		// reply would take.
		EventsHandler.getIntance().setActionEvent(new FeedBackSendEvent(""));
		EventsHandler.getIntance().eventHandler();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
