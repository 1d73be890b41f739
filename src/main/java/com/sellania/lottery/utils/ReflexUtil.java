/*
 * Calls a method by name through reflection. Lookup starts at the object's runtime class and moves
 * up through each superclass. The execute overloads resolve a Method with the matching
 * getMethodByName overload and invoke it. They swallow every exception, so a failed lookup or call
 * yields Boolean false instead of throwing.
 */
package com.sellania.lottery.utils;

import java.lang.reflect.Method;

public class ReflexUtil {
	public static Object execute(Object obj, String methodName,Class<?>[] parameterTypes,Object[] values) {
		// Boolean false is returned when lookup fails, because a null Method makes invoke throw
		// and that exception is caught. It is also returned when the invocation itself throws. A
		// void method yields null instead.
		Object result = false;
		try {
			Class<?> clz = obj.getClass();
			Method method=getMethodByName(clz, methodName,parameterTypes);
			result = method.invoke(obj, values);
		} catch (Exception e) {
		}		
		return result;
	}
	public static Object execute(Object obj, String methodName, Class<?> parameterTypes,Object value) {
		Object result = false;
		try {
			Class<?> clz = obj.getClass();
			Method method=getMethodByName(clz, methodName,parameterTypes);
			result = method.invoke(obj, value);
		} catch (Exception e) {
		}
		return result;
	}
	public static Object execute(Object obj, String methodName) {
		Object result = false;
		try {
			Class<?> clz = obj.getClass();			
			Method method=getMethodByName(clz, methodName);
			result = method.invoke(obj);
		} catch (Exception e) {
		}
		return result;
	}
	/**
	 * getDeclaredMethod only sees methods declared on clz itself, so on NoSuchMethodException the
	 * search recurses to the superclass. Object's superclass is null, which ends the walk with a
	 * null result.
	 */
	public static Method getMethodByName(Class<?> clz,String methodName){
		Method result=null;
		try{
			result = clz.getDeclaredMethod(methodName);
		}catch(NoSuchMethodException no){
			Class<?> superClass=clz.getSuperclass();
			if(superClass!=null){
				result = getMethodByName(superClass, methodName);
			}			
		}		
		
		return result;
	}
	public static Method getMethodByName(Class<?> clz,String methodName,Class<?> parameterTypes){
		Method result=null;
		try{
			result = clz.getDeclaredMethod(methodName,parameterTypes);
		}catch(NoSuchMethodException no){
			Class<?> superClass=clz.getSuperclass();
			if(superClass!=null){
				result = getMethodByName(superClass, methodName,parameterTypes);
			}
			
		}		
		
		return result;
	}	
	/**
	 * Parameter types must match the declaration exactly; for example, int.class does not find a
	 * method taking Integer.
	 */
	public static Method getMethodByName(Class<?> clz,String methodName,Class<?>... paramterTypes){
		Method result=null;
		try{
			result = clz.getDeclaredMethod(methodName,paramterTypes);
		}catch(NoSuchMethodException no){
			Class<?> superClass=clz.getSuperclass();
			if(superClass!=null){
				result = getMethodByName(superClass, methodName,paramterTypes);
			}
		}		
		
		return result;
	}	
}
