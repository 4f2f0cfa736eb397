package com.ralvovan.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 全排列：permutation(arr, 0, arr.length - 1) 把 arr 的所有排列(各一份拷贝)放进 allSorts
 */
public class PermAComb {

	public static List<int[]> allSorts = new ArrayList<int[]>();

	/**
	 * 交换 start 位与其后的每一位并递归，start 到 end 时记下当前排列。
	 * 从 0 开始的调用先清空 allSorts，所以 4 个数总是得到 24 个排列。
	 */
	public static void permutation(int[] arr, int start, int end) {
		if (start == 0) {
			allSorts.clear();
		}
		if (start >= end) {
			allSorts.add(arr.clone());
			return;
		}
		for (int i = start; i <= end; i++) {
			swap(arr, start, i);
			permutation(arr, start + 1, end);
			swap(arr, start, i);
		}
	}

	private static void swap(int[] arr, int i, int j) {
		int temp = arr[i];
		arr[i] = arr[j];
		arr[j] = temp;
	}
}
