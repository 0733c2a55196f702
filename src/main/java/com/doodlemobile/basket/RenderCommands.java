package com.doodlemobile.basket;

import java.util.ArrayList;

import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

/**
 * Scopes in a RenderQueue frame: everything committed between commitEnterScope and
 * commitLeaveScope is drawn inside the scope (a transform, a projection).
 */
public class RenderCommands {

	public static interface RenderScope {
		public void enterScope(GLCommon gl, MatrixStack ms);

		public void leaveScope(GLCommon gl, MatrixStack ms);
	}

	/** Pooled; only the logic thread allocates and releases. */
	private static class ScopeCommand implements Snapshot {
		RenderScope scope;
		boolean enter;

		@Override
		public void render(GLCommon gl, MatrixStack ms) {
			if (enter)
				scope.enterScope(gl, ms);
			else
				scope.leaveScope(gl, ms);
		}

		@Override
		public void release() {
			scope = null;
			pool.add(this);
		}
	}

	private static final ArrayList<ScopeCommand> pool = new ArrayList<ScopeCommand>();

	private static void commitScope(RenderQueue rq, RenderScope scope, boolean enter) {
		ScopeCommand cmd = pool.isEmpty() ? new ScopeCommand() : pool.remove(pool.size() - 1);
		cmd.scope = scope;
		cmd.enter = enter;
		rq.add(cmd);
	}

	public static void commitEnterScope(RenderQueue rq, RenderScope scope) {
		commitScope(rq, scope, true);
	}

	public static void commitLeaveScope(RenderQueue rq, RenderScope scope) {
		commitScope(rq, scope, false);
	}
}
