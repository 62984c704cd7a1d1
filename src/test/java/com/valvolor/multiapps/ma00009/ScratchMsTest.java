package com.valvolor.multiapps.ma00009;

import android.widget.DatePicker;
import com.valvolor.multiapps.ma00009.activity.RegistrationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScratchMsTest {
	@Test
	public void t() throws Exception {
		ActivityController<RegistrationActivity> c = Robolectric.buildActivity(RegistrationActivity.class).setup();
		DatePicker d = (DatePicker) c.get().findViewById(R.id.datePicker);
		System.out.println("XX before " + d.getYear() + " " + System.currentTimeMillis() + " " + new java.util.Date());
		d.updateDate(1990, 2, 5);
		System.out.println("XX set " + d.getYear() + "-" + d.getMonth() + "-" + d.getDayOfMonth());
		c.recreate();
		Waits.until(() -> true);
		d = (DatePicker) c.get().findViewById(R.id.datePicker);
		System.out.println("XX after " + d.getYear() + "-" + d.getMonth() + "-" + d.getDayOfMonth());
	}
}
