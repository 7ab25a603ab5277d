package com.rk.helper;

import android.content.Intent;

import com.rk.helper.ui.SplashActivity;
import com.rk.helper.ui.mine.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rk.helper.TestSupport.next;
import static com.rk.helper.TestSupport.open;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void startWithoutTokenLandsOnLogin() throws Exception {
        SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        next(splash, LoginActivity.class);
    }
}
