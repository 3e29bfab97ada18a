/*
 * Keeps the theme pager's indicator dots in step with the page. onPageSelected records the current
 * page. Each onPageScrolled then repaints every child of indicatorContainer, giving the current
 * page's dot one image and all the others a second image. With only one page, its dot is cleared,
 * so no indicator shows.
 */
package com.calbevex.easytouch.ui350;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.calbevex.assistivetouch.pink.R;

final class ThemePageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * This starts at 0, so the first dot is highlighted until a page is selected.
	 */
	private int currentPage;
	final MyThemeActivity activity;
	ThemePageChangeListener(MyThemeActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onPageScrollStateChanged(int i) {
	}

	@Override
	public final void onPageScrolled(int i, float f, int j) {
		
	        ImageView dot;
	        // The loop has no end test in its header; it ends by returning once k reaches the dot
	        // count, so an empty container returns at once.
	        for (int k = 0; ; k++)
	        {
	          if (k >= activity.indicatorContainer.getChildCount())
	            return;
	          dot = (ImageView)activity.indicatorContainer.getChildAt(k);
	          if (this.currentPage == k)
	          {
	            dot.setImageResource(R.drawable.my_theme_point);
	            // Resource 0 makes ImageView show no image, so a single page shows no dot.
	            if (activity.indicatorContainer.getChildCount() == 1)
	              dot.setImageResource(0);
	          }
	          else
	          {
	           dot.setImageResource(R.drawable.my_theme_point2);
	          }
	          // invalidate() asks for each dot to be redrawn with its new image.
	          dot.invalidate();
	        }
	      }
	
		

	@Override
	public final void onPageSelected(int position) {
		this.currentPage = position;		
	}

}
