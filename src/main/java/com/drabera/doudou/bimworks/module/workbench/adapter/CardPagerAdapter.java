/*
 * Builds ViewPager pages from a mixed item list. BimDoData items become SuperviseCard views, and
 * every other item is cast to MeetData for a MeetCard. The page view itself serves as the key
 * object, so isViewFromObject compares by identity and destroyItem removes that view.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.workbench.card.MeetCard;
import com.drabera.doudou.bimworks.module.workbench.card.SuperviseCard;
import com.drabera.doudou.bimworks.module.workbench.data.BimDoData;

import java.util.List;

public class CardPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Object> items;

    public CardPagerAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so changed item
        // data is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object o = items.get(position);
        if (o instanceof BimDoData) {
            SuperviseCard card = new SuperviseCard(context);
            card.setSuperviseData((BimDoData) o);
            container.addView(card);

            return card;
        } else {
            MeetCard card = new MeetCard(context);
            card.setMeetData((MeetData) o);
            container.addView(card);

            return card;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
