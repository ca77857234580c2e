package com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation;

/**
 * RecyclerView动画：新加入的项从左侧整行滑入。Removals, moves and changes animate as in DefaultItemAnimator.
 */
public class SlideInLeftAnimator extends FadeInLeftAnimator {

    public SlideInLeftAnimator() {
        super(1f, 1f);
    }
}
