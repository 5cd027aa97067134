/*
 * Starts MainActivity through an AppDriver, with or without a screen number, and checks the frame
 * around each screen: the title, the top buttons, the side menu built from the device settings,
 * home and menu navigation, the manual page and the idle finish after 30 seconds. Side-menu rows
 * are read straight from the ExpandableListView's adapter. One test reaches the activity's private
 * menu data by reflection to add a group that belongs to another app.
 */
package kr.co.evnoto.wallpadaddservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.artncore.commons.API_Menu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The frame's jobs, through MainActivity as the wall-pad starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * tearDown closes it without a null check, so every test must create one.
	 */
	private AppDriver d;

	@After
	public void tearDown() throws Exception {
		d.close();
	}

	private String title() {
		// 21300 is the frame's title text.
		return d.text("21300");
	}

	/** The items of the side menu's first group. */
	private List<String> menuRows() {
		ExpandableListAdapter menu = ((ExpandableListView) d.find("31300")).getExpandableListAdapter();
		List<String> rows = new ArrayList<>();
		// Only group 0 is read, in adapter order, so the list assertions also check the order of
		// the items.
		for(int i = 0; i < menu.getChildrenCount(0); i++) rows.add((String) menu.getChild(0, i));
		return rows;
	}

	@Test
	public void startsOnTheLaunchingIntentsScreenWithTheMenuOfTheDeviceSettings() throws Exception {
		// Changes CCTV from 2 to 0 and 층간소음센서 from 1 to 0 in the starting data; the expected menu
		// below follows from these settings.
		d = new AppDriver("device\\|CCTV\\|2", "device|CCTV|0", "device\\|층간소음센서\\|1", "device|층간소음센서|0");
		d.step("start 5051");
		assertEquals("ScheduleMainScreen", d.screenName());
		assertEquals("일정표", title());
		for(String id : new String[] { "21100", "21200", "21201", "21203", "41000" }) assertNotNull(id, d.find(id));
		// find gives null for a view that is not present, which is how its absence is checked.
		assertNull("back is shown by sub-screens only", d.find("21202"));
		d.step("tap 21201");
		assertEquals(Arrays.asList("공지사항", "날씨", "메모", "전자액자", "일정표", "주차확인", "방문객차량등록",
				"밴드위치확인", "전기차", "안전가로등"), menuRows());
	}

	@Test
	public void startsOnNoticesWithTheDefaultMenuWhenTheIntentNamesNoScreen() throws Exception {
		d = new AppDriver();
		// With no screen number the notices screen opens, with the five-item menu below.
		d.step("start");
		assertEquals("NoticeMainScreen", d.screenName());
		assertEquals("공지사항", title());
		d.step("tap 21201");
		assertEquals(Arrays.asList("공지사항", "날씨", "메모", "전자액자", "일정표"), menuRows());
	}

	@Test
	public void homeFinishesWithTheHomeButtonResult() throws Exception {
		d = new AppDriver();
		d.step("start 5021");
		Activity main = d.top();
		d.step("tap 21200");
		// After the finish the driver lists no activities, so the result is read from the activity
		// kept before the tap.
		assertTrue(d.activities().isEmpty());
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
		assertEquals("HomeButton", shadowOf(main).getResultIntent().getStringExtra("Finish_Kind"));
	}

	@Test
	public void sideMenuSwitchesToTheChosenScreenAndCloses() throws Exception {
		d = new AppDriver();
		d.step("start 5021");
		d.step("tap 21201");
		// Menu rows are tapped by their text rather than by an id.
		d.step("tap 공지사항");
		assertEquals("NoticeMainScreen", d.screenName());
		assertEquals("공지사항", title());
		// 31000 is the side menu's container; null shows that the menu closed after the choice.
		assertNull(d.find("31000"));
	}

	@Test
	public void sideMenuOpensOnTheParkingHistory() throws Exception {
		d = new AppDriver();
		d.step("start 5071");
		d.step("tap 14200");
		assertEquals("CarParkingAccessList", d.screenName());
		d.step("tap 21201");
		assertNotNull(d.find("31000"));
		d.step("tap 주차확인");
		assertEquals("CarInfoMainScreen", d.screenName());
	}

	@Test
	public void sideMenuItemOfAnotherGroupStartsItsAppAndGoesHome() throws Exception {
		// $1 keeps the matched group 5000 line and appends a group 6000 line naming another
		// package, which the package manager is then given a launcher activity for.
		d = new AppDriver("(group\\|5000[^\\n]*)", "$1\ngroup|6000|생활|kr.example.lifeservice");
		ComponentName other = new ComponentName("kr.example.lifeservice", "kr.example.lifeservice.MainActivity");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(other);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(other, launcher);
		d.step("start");
		Activity main = d.top();
		// The start rewrites the stored menu with this app's group only, so an item of another
		// wall-pad app's group is added to the loaded menu here.
		Field field = MainActivity.class.getDeclaredField("menuListDataClass");
		field.setAccessible(true);
		API_Menu.MenuListDataClass menu = (API_Menu.MenuListDataClass) field.get(main);
		menu.SetArrayGroup("생활");
		menu.SetArrayChild("생활", new ArrayList<>(Arrays.asList("택배조회")));
		API_Menu.MenuListDataClass.ChildIDMapping item = new API_Menu.MenuListDataClass.ChildIDMapping();
		item.Id = 6011;
		item.Name = "택배조회";
		// Grows the mapping array by one and puts the new entry last, tying 택배조회 to id 6011, which
		// the started intent carries as START_ID.
		menu.idMappingTable = Arrays.copyOf(menu.idMappingTable, menu.idMappingTable.length + 1);
		menu.idMappingTable[menu.idMappingTable.length - 1] = item;
		d.step("tap 21201");
		d.step("tap 생활");
		d.step("tap 택배조회");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(other, started.getComponent());
		assertEquals(6011, started.getIntExtra("START_ID", -1));
		assertTrue(d.activities().isEmpty());
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
		assertEquals("HomeButton", shadowOf(main).getResultIntent().getStringExtra("Finish_Kind"));
	}

	@Test
	public void manualButtonOpensTheShownScreensPageAndATouchClosesIt() throws Exception {
		d = new AppDriver();
		d.step("start 5181");
		// 21203 opens the manual page for the screen shown, and a tap on 58100 closes it, leaving
		// the one main activity.
		d.step("tap 21203");
		assertEquals("SafeStreetLight_Manual", d.screenName());
		d.step("tap 58100");
		assertEquals(1, d.activities().size());
		assertEquals("SafeStreetLightMainScreen", d.screenName());
		d.step("tap 21203");
		assertEquals("the same page opens again", "SafeStreetLight_Manual", d.screenName());
	}

	@Test
	public void finishesAfterThirtySecondsWithoutActivity() throws Exception {
		d = new AppDriver();
		d.step("start");
		// The broadcast and the menu tap each restart the 30-second count, so 87 seconds pass with
		// the activity alive; the last idle reaches 31 seconds without input and finishes it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		d.step("broadcast WALLPAD_DIAL");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		d.step("tap 21201");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		d.settle(0);
		assertEquals(1, d.activities().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		d.settle(0);
		assertTrue(d.activities().isEmpty());
	}
}
