package b.j.a.b.a;

/**
 * 可上拉加载更多的刷新布局
 */
public interface j_2 {
}
