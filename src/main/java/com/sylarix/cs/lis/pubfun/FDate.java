package com.sylarix.cs.lis.pubfun;

/**
 * <p>Title: 日期处理类</p>
 * <p>Description: ExeSQL 持有一个实例；当前代码未调用它的任何方法</p>
 */
public class FDate {
}
