/*
 * Plays frames cut from one horizontal strip, each frameWidth wide and as tall as the image.
 * Callers draw with draw, drawAt or drawAtFrame and step with advance, where computeNextFrame
 * picks the next frame from playMode and counts down repeats. The listener gets onFinished once
 * the repeats run out and onOffscreen when a frame is drawn wholly outside the clip. reset
 * restores the start frame, the mode and the repeat count.
 */
package de.pritavio.GameAPI;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws a sequence of frames from a SpriteSheet.
 */
public class Animation extends SpriteSheet {
    public static final int MODE_FORWARD = 1;
    public static final int MODE_BACKWARD = 2;
    public static final int MODE_PINGPONG = 3;

    // define the number of repeats to be endless.
    public static final int FOREVER = -1;

    /**
     * A flag that allows us to signal that the current animation has been
     * completed
     */
    private boolean finished = false;

    /**
     * Stores the last character passed to nextFrame
     */
    public char lastChar;
    AnimationListener listener;
    int frameWidth;
    int frameHeight;
    public int frame = 0;
    /**
     * mode is the configured mode; playMode is the direction in use now, which ping-pong switches
     * between MODE_PINGPONG and MODE_BACKWARD.
     */
    int mode;
    public int playMode;
    /**
     * Kept apart from repeats so that reset can restore the count after playback has used it up.
     */
    int startRepeats;
    public int repeats;
    public int maxFrame;
    public int drawX;
    public int drawY;

    public Animation(Image image, int frameWidth, int mode, int repeats,
            int drawX, int drawY) {
        super(image);
        
        this.frameWidth = frameWidth;
        frameHeight = image.getHeight();
        // Index of the last frame; for example, a 256-pixel strip with frameWidth 32 has frames 0
        // to 7, so maxFrame is 7.
        maxFrame = image.getWidth() / frameWidth - 1;
        if (mode == MODE_FORWARD || mode == MODE_PINGPONG) 
            this.frame = 0;
        else 
            this.frame = maxFrame;
        this.mode = mode;
        this.playMode = mode;
        this.repeats = repeats;
        this.startRepeats = repeats;
        this.drawX = drawX;
        this.drawY = drawY;
    }

    public void setRepeats(int repeats) {
        this.repeats = repeats;
        this.startRepeats = repeats;
    }

    public void setMode(int mode) {
        this.mode = mode;
        this.playMode = mode;
    }

    public void reset() {
        this.playMode = this.mode;

        if (this.mode == MODE_BACKWARD) {
            this.frame = maxFrame;
        } else {
            this.frame = 0;
        }
        this.repeats = this.startRepeats;
        // finished is cleared only here, so every step taken after the end notifies the listener
        // again until reset is called.
        this.finished = false;
    }

    public void draw(Graphics g) {
        super.drawFrame(g, this.drawX, this.drawY, this.frame, 0,
                this.frameWidth, this.image.getHeight());
        notifyIfOffscreen(g);
    }

    public void drawAt(Graphics g, int y, int height) {
        super.drawFrame(g, this.drawX, this.drawY, this.frame, y,
                this.frameWidth, height);
        notifyIfOffscreen(g);
    }

    public void drawAtFrame(Graphics g, int y, int height, int frame) {
        super.drawFrame(g, this.drawX, this.drawY, frame, y, this.frameWidth,
                height);
        notifyIfOffscreen(g);
    }

    private void notifyIfOffscreen(Graphics g) {
        // A frame counts as offscreen when it lies a full frame past the left or top edge, or
        // starts beyond the clip's width or height.
        if (listener != null
                && (drawX < -frameWidth || drawX > g.getClipWidth()
                        || drawY < -frameHeight || drawY > g.getClipHeight()))
            listener.onOffscreen(this);
    }

    public void setListener(AnimationListener listen) {
        listener = listen;
    }

    public void advance() {
        // computeNextFrame only returns the new index, so advance is what stores it in frame.
        frame = computeNextFrame(frame);
    }

    public int nextFrame(int currFrame, char lastChar) {
        // Records the character and then steps from currFrame without changing the frame field.
        this.lastChar = lastChar;
        return computeNextFrame(currFrame);
    }

    public int computeNextFrame(int currFrame) {
        switch (this.playMode) {
        case (MODE_FORWARD):
            currFrame++;
            if (currFrame > this.maxFrame) {
                // Repeats drop by one at each wrap; 0 or 1 plays a single pass, and 2 wraps once
                // and ends after the second pass, holding maxFrame.
                if (repeats != FOREVER) {
                    this.repeats--;
                    if (this.repeats > 0)
                        currFrame = 0;
                    else {
                        this.finished = true;
                        currFrame = this.maxFrame;
                        this.repeats = 0;
                    }
                } else
                    currFrame = 0;
            }
            break;
        case (MODE_BACKWARD):
            currFrame--;
            if (currFrame < 0) {
                // Ping-pong returns to frame 1, so frame 0 is not shown twice. Repeats are counted
                // only at this backward end, and a finished ping-pong stays backward to hold frame 0.
                if (mode == MODE_PINGPONG) {
                    currFrame = 1;
                    this.playMode = MODE_PINGPONG;
                } else {
                    currFrame = this.maxFrame;
                }
                if (repeats != FOREVER) {
                    this.repeats--;
                    if (this.repeats <= 0) {
                        this.finished = true;
                        currFrame = 0;
                        this.repeats = 0;
                        this.playMode = MODE_BACKWARD;
                    }
                }
            }
            break;
        case (MODE_PINGPONG):
            // Ping-pong runs forward to maxFrame and then hands over to the backward case.
            currFrame++;
            if (currFrame > this.maxFrame) {
                currFrame = this.maxFrame;
                this.playMode = MODE_BACKWARD;
            }
        }
        if (this.finished && this.listener != null) {
            listener.onFinished(this);
        }
        return currFrame;
    }
}
