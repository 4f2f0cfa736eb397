/*
 * Exercises the event singleton's listener registration and the JSON response helpers under
 * Robolectric with a plain Application.
 */
package com.lorvirel.app.common.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventsHandlerTest {

	/**
	 * Records the type of every event it receives.
	 */
	static class Recorder implements ActionEventListener {
		final List<Integer> seen = new ArrayList<Integer>();
		public void actionPerformed(ActionEvent e) {
			seen.add(e.getEventType());
		}
	}

	@Test
	public void latestListenerOfAClassReplacesTheFirstAndGetsTheEvent() {
		EventsHandler handler = EventsHandler.getIntance();
		// The handler is a shared singleton, so listeners left by other tests are cleared first.
		handler.removeAllListener();
		Recorder first = new Recorder(), second = new Recorder();
		handler.registerListener(first);
		// Both recorders share one class, and the assertions below require that only the later
		// registration is called.
		handler.registerListener(second);
		ActionEvent event = new ActionEvent();
		event.event_type = ActionEvent.APP_INIT_FINISH_EVENT;
		handler.setActionEvent(event);
		handler.eventHandler();
		assertTrue(first.seen.isEmpty());
		assertEquals(1, second.seen.size());
		assertEquals(ActionEvent.APP_INIT_FINISH_EVENT, (int) second.seen.get(0));

		handler.removeListener(first);
		handler.eventHandler();
		assertEquals(1, second.seen.size());
	}

	@Test
	public void resultCodeAndMessageRules() throws Exception {
		// Shows the parsing rules: param sits under msg.param, and resultCode "Y" maps to
		// RESULT_OK. The string "12" reads as int 12, and a missing message gives "". An object
		// without resultCode gives RESULT_ERROR, and a msg without param gives null.
		JSONObject param = JsonRspInfo.getParamObj("{\"msg\":{\"param\":{\"resultCode\":\"Y\",\"errorCode\":\"12\"}}}");
		assertEquals(JsonRspInfo.RESULT_OK, JsonRspInfo.getResultCode(param));
		assertEquals(12, JsonRspInfo.getErrorCode(param));
		assertEquals("", JsonRspInfo.getMessage(param));
		assertEquals(JsonRspInfo.RESULT_ERROR, JsonRspInfo.getResultCode(new JSONObject()));
		assertEquals(null, JsonRspInfo.getParamObj("{\"msg\":{}}"));
	}
}
