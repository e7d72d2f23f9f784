/*
 * Answers the feed grid's touch-on-invalid-position callback with false for every action value.
 */
package com.allavik.adapter;

import com.jalvavel.our_view.MyGridView;

class InvalidPositionListener
    implements MyGridView.OnTouchInvalidPositionListener
{

    final CommunityAdapter adapter;

    InvalidPositionListener(CommunityAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouchInvalidPosition(int action)
    {
        return false;
    }
}
