/*
 * Stands in for the onboarding library, which no registry here serves; written from
 * IntroActivity's calls alone. The colours are colour resource ids.
 */
package com.chyrta.onboarder;

public class OnboarderPage {

    String title;
    String description;
    int imageResId;
    int titleColor;
    int descriptionColor;
    int backgroundColor;

    public OnboarderPage(String title, String description, int imageResId) {
        this.title = title;
        this.description = description;
        this.imageResId = imageResId;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setDescriptionColor(int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
