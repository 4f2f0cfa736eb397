/*
 * Tests two background services against the test server. The module update service is started from
 * a blank activity and polled until both of ModuleOp's server-items and home-banner flags are set.
 * The stored tiles are then run: the SERVER_FAQ tile must open the feedback screen, and the first
 * banner, a RUN_URL module, must open a web page on the test server. The product update service
 * runs once and is then handed an update for the installed product P1. Once
 * MainApplication.productUpdateState is true again, P1's files must still be there.
 */
package com.lorvirel.eb.dynamicmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.module.ModuleUpdateService;
import com.lorvirel.eb.module.entity.Module;
import com.lorvirel.eb.more.feedback.activity.AdviceFeedBackActivity;
import com.lorvirel.eb.product.entity.ProductUpdateInfo;
import com.lorvirel.eb.product.event.LocalProductListCommitEvent;
import com.lorvirel.eb.product.file.ProductFileManager;
import com.lorvirel.eb.product.server.ProductUpdateService;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Vector;

/** The module update service stores the server's tiles; a stored tile runs to its page. */
@RunWith(EbTestRunner.class)
public class ModuleDownloadJobsTest {
	private Application app;

	@Before
	public void setUp() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void serverTilesAreStoredAndRun() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// startModulesUpdateServer only asks for the service to start, and Robolectric records
		// that intent. The service is then created and its start command run by hand with start id
		// 1.
		ModuleUpdateService.startModulesUpdateServer(caller);
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(ModuleUpdateService.class, service).create().startCommand(0, 1);
		ModuleOp modules = ModuleOp.getIntance();
		// The flags are cleared and then polled every 250 ms for at most 40 rounds, ten seconds in
		// all, until both are true. A further 500 ms of idle follows.
		modules.flagServerItems = false;
		modules.flagHomeTopBanner = false;
		for (int i = 0; i < 40 && !(modules.flagServerItems && modules.flagHomeTopBanner); i++) {
			Programs.idle(250);
		}
		Programs.idle(500);
		Vector<Module> tiles = modules.getServer(app);
		assertTrue(String.valueOf(tiles), tiles != null && !tiles.isEmpty());
		Module faq = null;
		// The last tile whose code is SERVER_FAQ is picked, and running it must start the feedback
		// screen.
		for (Module m : tiles) {
			if ("SERVER_FAQ".equals(m.getModuleCode())) {
				faq = m;
			}
		}
		ModuleOp.moduleRun(caller, faq, null);
		assertEquals(AdviceFeedBackActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
		Vector<Module> banners = ModuleOp.getIntance().getHomeTopBanner(app);
		// The first home banner must be a RUN_URL module. Running it starts ModuleUrlActivity with
		// a url on the test server.
		assertTrue(String.valueOf(banners), banners != null && !banners.isEmpty() && "RUN_URL".equals(banners.get(0).getModuleRunType()));
		ModuleOp.moduleRun(caller, banners.get(0), null);
		Intent page = shadowOf(caller).getNextStartedActivity();
		assertEquals(ModuleUrlActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(Programs.server().url()));
	}

	@Test
	public void productUpdateWhoseDownloadFailsKeepsTheInstalledProduct() throws Exception {
		// P1 is made to look installed, with an empty index.html in the products directory. mkdirs
		// returns false if the directory already exists, and that fails the assertion.
		File installed = new File(ProductFileManager.getProductsDir(), "P1");
		assertTrue(installed.mkdirs() && new File(installed, "index.html").createNewFile());
		((MainApplication) app).setAppEnvironment(AppEnvironment.getIntance(app));
		ProductUpdateService service = Robolectric.buildService(ProductUpdateService.class).create().startCommand(0, 1).get();
		// Waits up to ten seconds for the service's first run to set the static flag, then clears
		// it so that the next wait sees only the update finishing.
		for (int i = 0; i < 40 && !MainApplication.productUpdateState; i++) {
			Programs.idle(250);
		}
		MainApplication.productUpdateState = false;
		Vector<ProductUpdateInfo> updates = new Vector<ProductUpdateInfo>();
		// An update of P1 to version 2, pointing at P1.zip on the test server, is passed directly
		// to actionPerformed as a local product list commit event.
		updates.add(new ProductUpdateInfo("P1", 2, ProductUpdateInfo.PRODUCT_STATUS_UPDATE, Programs.server().url() + "/download/products/P1.zip"));
		service.actionPerformed(new LocalProductListCommitEvent(updates));
		for (int i = 0; i < 40 && !MainApplication.productUpdateState; i++) {
			Programs.idle(250);
		}
		// Once the update reports done, the installed index.html must still exist.
		assertTrue(MainApplication.productUpdateState);
		assertTrue(new File(installed, "index.html").exists());
	}
}
