/*
 * Stands in for the onboarding library, which no registry here serves; written from
 * IntroActivity's calls alone. Shows the pages one at a time, in views made in code, with Skip and
 * Next; on the last page Next reads Finish and calls onFinishButtonPressed.
 */
package com.chyrta.onboarder;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * setOnboardPagesReady builds the views and stores the page list that showPage and both click
 * handlers index, so the buttons work only after it runs. An empty list makes its showPage(0) call
 * fail. Skip here only jumps to the last page, and only Finish calls onFinishButtonPressed.
 */
public abstract class OnboarderActivity extends AppCompatActivity {

    private List<OnboarderPage> pages;
    private int current;
    private LinearLayout root;
    private ImageView image;
    private TextView title;
    private TextView description;
    private Button next;

    public void setOnboardPagesReady(List<OnboarderPage> pages) {
        this.pages = pages;
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        image = new ImageView(this);
        title = new TextView(this);
        title.setTextSize(28);
        description = new TextView(this);
        Button skip = new Button(this);
        skip.setText("Skip");
        skip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onSkipButtonPressed();
            }
        });
        next = new Button(this);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (current < OnboarderActivity.this.pages.size() - 1) {
                    showPage(current + 1);
                } else {
                    onFinishButtonPressed();
                }
            }
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(skip);
        buttons.addView(next);
        root.addView(image);
        root.addView(title);
        root.addView(description);
        root.addView(buttons);
        setContentView(root);
        showPage(0);
    }

    private void showPage(int index) {
        current = index;
        OnboarderPage page = pages.get(index);
        root.setBackgroundColor(ContextCompat.getColor(this, page.backgroundColor));
        image.setImageResource(page.imageResId);
        title.setText(page.title);
        title.setTextColor(ContextCompat.getColor(this, page.titleColor));
        description.setText(page.description);
        description.setTextColor(ContextCompat.getColor(this, page.descriptionColor));
        next.setText(index == pages.size() - 1 ? "Finish" : "Next");
    }

    public void onSkipButtonPressed() {
        showPage(pages.size() - 1);
    }

    public abstract void onFinishButtonPressed();
}
