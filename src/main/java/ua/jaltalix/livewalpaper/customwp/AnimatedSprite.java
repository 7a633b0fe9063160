package ua.jaltalix.livewalpaper.customwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/*
 * One animation on a sprite sheet. The frames are the sheet's cells read row by row, shown at
 * a fixed number of frames a second and drawn centred on the sprite's position.
 */

public class AnimatedSprite {
	private Bitmap mAnimation;
	private Rect mSRectangle = new Rect();
	private Rect mDRectangle = new Rect();
	private int mFramePeriod;
	private int mNoOfFrames;
	private int mCurrentFrame;
	private long mFrameTimer;
	private int mSpriteHeight;
	private int mSpriteWidth;
	private int mColumns;
	private int mXPos;
	private int mYPos;
	private boolean mIsLooping;
	/**
	 * Set by Update after the last frame of an animation that does not loop; the engine then
	 * removes the sprite.
	 */
	boolean dispose = false;

	/**
	 * Takes a sheet of cells of theWidth x theHeight, theColumns to a row. The rows are implied
	 * by theFrameCount.
	 */
	public void Initialize(Bitmap theBitmap, int theHeight, int theWidth, int theFPS,
			int theFrameCount, int theColumns, int theRows, boolean loop) {
		mAnimation = theBitmap;
		mSpriteHeight = theHeight;
		mSpriteWidth = theWidth;
		mFramePeriod = 1000 / theFPS;
		mNoOfFrames = theFrameCount;
		mColumns = theColumns;
		mIsLooping = loop;
		mCurrentFrame = 0;
		mFrameTimer = System.currentTimeMillis();
	}

	public void setXPos(int x) {
		mXPos = x;
	}

	public void setYPos(int y) {
		mYPos = y;
	}

	/**
	 * Moves to the next frame once a frame period has passed since the last one. After the
	 * last frame a looping sprite starts again, any other is marked dispose.
	 */
	public void Update(long gameTime) {
		if (gameTime - mFrameTimer < mFramePeriod) {
			return;
		}
		mFrameTimer = gameTime;
		mCurrentFrame++;
		if (mCurrentFrame >= mNoOfFrames) {
			if (mIsLooping) {
				mCurrentFrame = 0;
			} else {
				mCurrentFrame = mNoOfFrames - 1;
				dispose = true;
			}
		}
	}

	/**
	 * Paints the current frame's cell: column frame % columns, row frame / columns.
	 */
	public void draw(Canvas canvas) {
		int column = mCurrentFrame % mColumns;
		int row = mCurrentFrame / mColumns;
		mSRectangle.set(column * mSpriteWidth, row * mSpriteHeight,
				(column + 1) * mSpriteWidth, (row + 1) * mSpriteHeight);
		mDRectangle.set(mXPos - mSpriteWidth / 2, mYPos - mSpriteHeight / 2,
				mXPos + mSpriteWidth - mSpriteWidth / 2, mYPos + mSpriteHeight - mSpriteHeight / 2);
		canvas.drawBitmap(mAnimation, mSRectangle, mDRectangle, null);
	}
}
