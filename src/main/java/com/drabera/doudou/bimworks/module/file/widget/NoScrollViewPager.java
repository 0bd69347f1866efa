/*
 * A ViewPager whose finger swiping can be switched off: while noScroll is set, both touch handlers
 * return false, so drags neither change the page nor get taken from child views, and pages change
 * only through setCurrentItem. Swiping stays off from construction until setNoScroll(false) is
 * called.
 */
package com.drabera.doudou.bimworks.module.file.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;

    public NoScrollViewPager(Context context){
        super(context);
    }

    public NoScrollViewPager(Context context,AttributeSet attrs){
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll){
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y){
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        if(noScroll){
            return false;
        }else{
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        // Returning false lets child views keep the whole gesture instead of the pager claiming it
        // partway through a drag.
        if(noScroll){
            return false;
        }else{
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll){
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item){
        super.setCurrentItem(item);
    }
}
