package com.telritro.halloween5.english;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The screen the back key returns to: its button plays the push sound and opens the card.
 */
public class InteractionActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interaction_main);

        findViewById(R.id.buttonOpenCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FliperActivityMain.buttonPush();
                startActivity(new Intent(InteractionActivity.this, FliperActivityMain.class));
            }
        });
    }
}
