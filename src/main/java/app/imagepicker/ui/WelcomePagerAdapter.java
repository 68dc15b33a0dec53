package app.imagepicker.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ids.StringIds;

/**
 * The three onboarding pages of WelcomeActivity: each a picture, a title and a line of text.
 */
public class WelcomePagerAdapter extends PagerAdapter {

    private static final int[] TITLES = {StringIds.welcome_title_1, StringIds.welcome_title_2, StringIds.welcome_title_3};
    private static final int[] TEXTS = {StringIds.welcome_text_1, StringIds.welcome_text_2, StringIds.welcome_text_3};

    private final Activity activity;

    public WelcomePagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(LayoutIds.welcomePage, container, false);
        ((TextView) page.findViewById(ResourceIds.welcome_page_title)).setText(TITLES[position]);
        ((TextView) page.findViewById(ResourceIds.welcome_page_text)).setText(TEXTS[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
