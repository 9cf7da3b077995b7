/*
 * Holds one process-wide static flag, refresh, with no other state.
 */
package com.tm.mihuan.view.fragment.main.fristchild;

public class Fragment_Frist_Child {
	public static boolean refresh;
}
