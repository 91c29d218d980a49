package maptile.util;

/**
 * 二元组
 * @param <T1> 第一项的类型
 * @param <T2> 第二项的类型
 */
public class MyTuple<T1, T2> {
    private final T1 item1;
    private final T2 item2;

    public MyTuple(T1 item1, T2 item2) {
        this.item1 = item1;
        this.item2 = item2;
    }

    public T1 getItem1() {
        return item1;
    }

    public T2 getItem2() {
        return item2;
    }
}
