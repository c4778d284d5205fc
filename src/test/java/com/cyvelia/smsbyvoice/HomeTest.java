package com.cyvelia.smsbyvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.cyvelia.smsbyvoice.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeScreenStarts() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.findViewById(R.id.rlNewMessage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivAppCenter).getVisibility());
    }
}
