package com.obrotia.eldenringgamenewguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.SplashTimerTask;

import java.util.Timer;

/**
 * The launcher. SplashTimerTask counts progressCounter up to 100 and then reveals loadingView, whose
 * tap opens MainActivity.
 */
public class SplashScreen extends AppCompatActivity {

    public int progressCounter;
    public View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashScreen.this, MainActivity.class).putExtra("adVar", "false"));
            }
        });

        progressCounter = 0;
        Timer timer = new Timer();
        // First run after 50 ms, then every 50 ms, like the pages' timers.
        timer.schedule(new SplashTimerTask(this, timer), 50, 50);
    }
}
