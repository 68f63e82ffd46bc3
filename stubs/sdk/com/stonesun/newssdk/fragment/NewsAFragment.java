/*
 * Stand-in for the Stonesun news agent SDK (not served): its recommended-news fragment
 * ("人民日报推荐" columns). The SDK's news feed is not available, so the page is empty.
 */
package com.stonesun.newssdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NewsAFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
