/*
 * Shrinks and fades ViewPager pages as they move away from the centre, pivoting each page on the
 * edge nearest the centre.
 */
package app.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    final float minScale = 0.8f;
    final float minAlpha = 0.5f;

    @Override

    public void transformPage(@NonNull View page, float position) {

        if(!Float.isInfinite(position) && !Float.isNaN(position)){

            // Scale and alpha both drop linearly with distance: position -0.5 gives scale 0.9 and
            // alpha 0.75, and position 1 gives 0.8 and 0.5. Beyond a distance of 2, alpha goes
            // negative and Math.abs turns it back up.
            float scale = position<0? (1-minScale)*position+1 : (1-(1-minScale)*position);
            float alpha = position<0? (1+minAlpha*position) : (1-minAlpha*position);
            if(position < 0){
                page.setPivotX(page.getWidth());
                page.setPivotY(page.getHeight()/2f);
            }
            else{
                page.setPivotX(0);
                page.setPivotY(page.getHeight()/2f);

            }
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(Math.abs(alpha));
        }
        else {

            // NaN or infinite positions restore full size and opacity.
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(1f);
        }

    }

}
