/*
 * Declares no methods of its own; implementers get only the LoadingView callbacks.
 */
package com.telnora.activity.home.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

public interface HomeView extends LoadingView{
}
