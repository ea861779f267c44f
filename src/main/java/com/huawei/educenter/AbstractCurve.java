/*
 * Collects timed points of three float values each, then sorts them by time and passes them to a
 * CurveFit spline of a chosen type, while evaluateWave supplies a periodic shape picked by the
 * largest wave type seen. Callers add points with addPoint and then call buildSpline, which sorts
 * pointTimes and pointValues in place with the nested sorter, keeps one point per time and scales
 * times by 0.01.
 */
package com.huawei.educenter;

import java.lang.reflect.Array;
import java.text.DecimalFormat;

public abstract class AbstractCurve {
    /**
     * Converts a phase in cycles to radians for the sine and cosine shapes.
     */
    protected static float TWO_PI = (float) (Math.PI * 2.0d);
    protected androidx.constraintlayout.core.motion.utils.CurveFit spline;
    protected String label;
    protected int pointCount;
    protected int waveType = 0;
    protected long startTime;
    // 存储添加到曲线中的点的时间位置
    protected int[] pointTimes = new int[10];
    // 存储添加到曲线中的点的值
    protected float[][] pointValues = (float[][]) Array.newInstance(float.class, 10, 3);
    protected float[] scratch = new float[3];
    protected boolean repeatable = false;
    protected float lastValue = Float.NaN;

    //返回波形值
    protected float evaluateWave(float param) {
        // With param in cycles, 1 gives the sign of param, 2 a peak of 1 at zero, 3 and 4 a
        // sawtooth and its reverse, 5 cosine, 6 a squared triangle, and any other type sine; for
        // example param 0.25 gives 0.5 under 3, -0.5 under 4, and 1 under 6.
        switch (this.waveType) {
            case 1:
                return Math.signum(param * TWO_PI);
            case 2:
                return 1.0f - Math.abs(param);
            case 3:
                float temp1 = (param * 2.0f) + 1.0f;
                return (temp1 % 2.0f) - 1.0f;
            case 4:
                return 1.0f - (param * 2.0f + 1.0f) % 2.0f;
            case 5:
                return (float) Math.cos(param * TWO_PI);
            case 6:
                float temp2 = 1.0f - Math.abs(((param * 4.0f) % 4.0f) - 2.0f);
                return 1.0f - temp2 * temp2;
            default:
                return (float) Math.sin(param * TWO_PI);
        }
    }

    /**
     * 添加一个点到曲线中
     */
    public void addPoint(int timePoint, float value1, float value2, int waveType, float extraValue) {
        // 添加波形点时间到pointTime中
        this.pointTimes[this.pointCount] = timePoint;
        //将点的三个维度值存储到pointValues中
        this.pointValues[this.pointCount][0] = value1;
        this.pointValues[this.pointCount][1] = value2;
        this.pointValues[this.pointCount][2] = extraValue;
        // The largest type passed so far wins, so a later smaller type does not lower it; the
        // start value 0 selects sine.
        this.waveType = Math.max(this.waveType, waveType);//更新波形类型
        this.pointCount++;
    }

    //设置开始时间
    protected void setStartTime(long time) {
        this.startTime = time;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    //将一组带有时间和值的点用 CurveFit 类进行插值，并生成一个新的曲线对象
    public void buildSpline(int type) {
        int target;
        // With no points there is nothing to fit, so an error goes to stderr and spline keeps its
        // previous value.
        if (this.pointCount == 0) {
            System.err.println("Error no points added to " + this.label);
            return;
        }
        // Sorting puts equal times next to each other, so the loops below can find duplicates by
        // comparing neighbours.
        SplineSorter.sort(this.pointTimes, this.pointValues, 0, this.pointCount - 1);//对点数据进行排序
        int x = 1;
        // Counts distinct times: times 0, 0, 50 give x = 2.
        for (int j = 1; j < this.pointCount; ++j) {
            if (pointTimes[j] != pointTimes[j - 1]) {
                ++x;
            }
        }
        if (x == 0) {
            x = 1;
        }

        double[] time = new double[x];
        double[][] array = new double[x][3];
        target = 0;
        for (int j = 0; j < this.pointCount; ++j) {
            // Only the first point of each run of equal times is kept.
            if (j > 0 && this.pointTimes[j] == this.pointTimes[j - 1])
                continue;
            // Time 50 enters the spline as 0.5.
            time[target] = this.pointTimes[j] * 0.01;
            array[target][0] = pointValues[j][0];
            array[target][1] = pointValues[j][1];
            array[target][2] = pointValues[j][2];
            ++target;
        }
        this.spline = androidx.constraintlayout.core.motion.utils.CurveFit.get(type, time, array);//创建曲线对象
    }


    @Override
    public String toString() {
        // Example output for one point: label followed by [50 , 1.5, 0, 2], with values shown to
        // at most two decimals.
        String str = this.label;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        for (int j = 0; j < this.pointCount; ++j) {
            str = str + "[" + this.pointTimes[j] + " , " + decimalFormat.format(this.pointValues[j][0]) + ", " + decimalFormat.format(this.pointValues[j][1]) + ", " + decimalFormat.format(this.pointValues[j][2]) + "] ";
        }
        return str;
    }

    //按时间对曲线中的点进行排序
    protected static class SplineSorter {
        /**
         * Iterative quicksort of time over the inclusive range low..high, swapping rows of value
         * alongside; a stack of bounds replaces recursion.
         */
        static void sort(int[] time, float[][] value, int low, int high) {
            int[] stack = new int[time.length + 10];//创建一个整数数组stack，用于记录需要排序的区间
            // Bounds are pushed high then low, so each pop yields low as qStart and then high as
            // qEnd.
            stack[0] = high;
            stack[1] = low;
            int top = 2;//维护栈的大小
            //循环执行排序操作，直到栈为空
            while (top > 0) {
                int qStart = stack[--top];
                int qEnd = stack[--top];
                if (qStart < qEnd) {
                    int part = partition(time, value, qStart, qEnd);//调用partition方法得到分区索引part
                    // The pivot at part is already in place; the right range is pushed last and is
                    // sorted first.
                    stack[top++] = part - 1;//将分区索引part的左半区间、右半区间压入数组中
                    stack[top++] = qStart;
                    stack[top++] = qEnd;
                    stack[top++] = part + 1;
                }
            }
        }

        /**
         * 以最后一个元素 time[end] 为基准进行分区操作
         * @return j，即分区索引值。所有小于等于基准的元素都在左侧，所有大于基准的元素都在右侧
         */
        private static int partition(int[] time, float[][] value, int start, int end) {
            // Pivot is time[end]; with times 30, 10, 20, 10 moves to index 0, the pivot swaps into
            // index 1, and 1 is returned.
            int time2 = time[end];//将数组中的最后一个元素的值赋给time2
            int j = start;//初始化变量j为start
            for (int i = start; i < end; i++) {
                //如果当前元素的值小于等于分区基准的值time2，则将j和i对应的元素交换，再将j加一
                if (time[i] <= time2) {
                    swap(time, value, j++, i);
                }
            }
            swap(time, value, j, end);//将j和end对应的元素交换
            return j;//返回j，即分区索引值
        }

        /**
         * 交换 one 和 two 两个位置上的时间和值
         */
        private static void swap(int[] time, float[][] value, int one, int two) {
            // process position
            int temp = time[one];
            // Rows are exchanged by reference, so each time keeps its three values without
            // copying.
            time[one] = time[two];
            time[two] = temp;
            // process value
            float[] temp2 = value[one];
            value[one] = value[two];
            value[two] = temp2; // 因为pointValues是二维数组
        }
    }
}
