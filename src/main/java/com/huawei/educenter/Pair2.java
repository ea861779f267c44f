/*
 * Immutable pair of two values with value equality.
 */
package com.huawei.educenter;

public class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    //添加of函数，该函数返回封装了泛型参数的Pair2实例
    public static <A, B> Pair2<A, B> of(A a, B b) {
        return new Pair2<>(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        // Also rejects null; both parts are then compared null-safely, whatever the type
        // arguments.
        if (!(obj instanceof Pair2))
            return false;
        Pair2 otherPair = (Pair2) obj;
        return androidx.core.util.ObjectsCompat.equals(otherPair.first, this.first) &&
                androidx.core.util.ObjectsCompat.equals(otherPair.second, this.second);
    }//重写hashcode方法

    @Override
    public int hashCode() {//获取左边值的哈希码
        int hashCode = first == null ? 0 : first.hashCode();//如果右边值为空，则使用0
        int hashCode2 = second == null ? 0 : second.hashCode();
        // Equal pairs get equal hashes, but (a, b) and (b, a) hash the same, and a pair of two
        // equal parts hashes to 0.
        return hashCode ^ hashCode2;//将左手边值和右手边值进行异或操作，并返回结果
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
