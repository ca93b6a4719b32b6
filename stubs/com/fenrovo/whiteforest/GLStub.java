package com.fenrovo.whiteforest;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the GPU, a device: a GL10 and GL11 proxy that records each call and its arguments,
 * returns zero, false or null, and hands out texture names. Tests read what was drawn from it.
 */
public class GLStub implements InvocationHandler {
	public List<String> names = new ArrayList<String>();
	public List<Object[]> args = new ArrayList<Object[]>();
	public GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class }, this);
	int textures;

	public Object invoke(Object proxy, Method m, Object[] a) {
		names.add(m.getName());
		args.add(a);
		if (m.getName().equals("glGenTextures")) {
			((int[]) a[1])[(Integer) a[2]] = ++textures;
		}
		Class<?> r = m.getReturnType();
		return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
	}

	public List<Object[]> calls(String name) {
		List<Object[]> found = new ArrayList<Object[]>();
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equals(name)) {
				found.add(args.get(i));
			}
		}
		return found;
	}
}
