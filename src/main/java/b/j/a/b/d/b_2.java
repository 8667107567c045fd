package b.j.a.b.d;

import androidx.annotation.NonNull;

import b.j.a.b.a.j_2;

/**
 * 上拉加载更多的监听
 */
public interface b_2 {
    void onLoadMore(@NonNull j_2 refreshLayout);
}
