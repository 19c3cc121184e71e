/*
 * Standalone trial of Aviator expressions: it multiplies a BigDecimal by a double, evaluates a
 * ternary, and prints both results and the elapsed milliseconds. It also has a helper that detects
 * JDWP debug agent flags.
 */
package com.velletix.asset_yw.tools;

import com.googlecode.aviator.AviatorEvaluator;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：测试aviator表达式的加减计算与if else属性判断
 */
public class test {

	public static void main(String[] args) {
		// 测试aviartor
		Map<String, Object> env = new HashMap<String, Object>();
		// new BigDecimal(double) keeps the exact binary value of the double literal, not its
		// decimal text.
		env.put("domain", new BigDecimal(43.222222222222));
		env.put("helper", "12");
		env.put("md5", 230.82222222222222);
		long t = System.currentTimeMillis();
		String product = String.valueOf(AviatorEvaluator.execute(
				"domain*md5", env));
		// md5 is about 230.8, which is above 200, so label prints A.
		String label = String.valueOf(AviatorEvaluator.execute(
				"md5>200?'A':'B'", env));
		System.out.println(product);
		System.out.println(label);
		// The elapsed time includes compiling both expressions on their first execute.
		System.out.println(System.currentTimeMillis() - t);
	}

	/**
	 * 判断java程序是否处于调试模式
	 * 
	 */
	static boolean isdebug() {
		// Only JVM launch arguments are checked, so a debugger attached any other way is not
		// detected.
		RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();
		List<String> args = runtime.getInputArguments();
		boolean isDebug = false;
		for (String arg : args) {
			if (arg.startsWith("-Xrunjdwp") || arg.startsWith("-agentlib:jdwp")) {
				isDebug = true;
				break;
			}
		}
		return isDebug;
	}
}
