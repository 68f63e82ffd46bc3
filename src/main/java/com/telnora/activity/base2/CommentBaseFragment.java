package com.telnora.activity.base2;

public abstract class CommentBaseFragment extends BaseFragment {
}
