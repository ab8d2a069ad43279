/*
 * Shows an image file scaled to the screen width, paints rectangle annotations from a note list
 * over it, and reports taps and, in edit mode, dragged rectangles to a listener. setFilePath must
 * run before drawing. It decodes the file, sets the scaled bitmap as the image, and builds the
 * matrix and offsets that onDraw and onTouchEvent use. On each draw, every note's JSON selection
 * is parsed into shared fields. Each note whose image name matches this file and that has more
 * than two points gets its rectangle painted onto one shared copy of the original, which is then
 * drawn through the matrix. onTouchEvent stores the drag start and end in fields that onDraw reads
 * to show the rectangle being dragged.
 */
package com.renmevan.ocsread.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean;
import com.renmevan.base.data.dao.entity.NotesBean;

import java.io.File;
import java.util.List;

public class GraffitiView extends ImageView {
    private Paint paint;
    /**
     * point, linesize and level are scratch state overwritten for each note in onDraw, so drawRect
     * sees only the note currently being processed.
     */
    private String[] point;
    private int linesize;
    private String angle;
    private int type;
    private String text;
    private String imgname;
    private String version;

    /**
     * picW and picH are the size of the original bitmap. left and top are the offsets that center
     * that size on the display; they are negative when the image is larger than the screen, and
     * touch coordinates are shifted by them before the callbacks.
     */
    private int picW;
    private int picH;
    private int left;
    private int top;

    //整体控件的宽高
    private int mScreenWidth;
    private int mScreenHeight;
    private String fileName;
    //当前笔记的等级，决定矩形的颜色
    private String level;
    //笔记列表
    private List<NotesBean> notesBeans;

    private String filePath;
    //按屏幕宽度缩放后显示的主图
    private Bitmap finalBitmap;
    //原图
    private Bitmap originalBitmap;
    //原图副本，每次绘制时重新生成，矩形画在副本上
    private Bitmap rectBitmap;
    private Matrix mMatrix;

    private OnClickListener mListener;
    private onViewClick onViewClick;

    //编辑模式：拖动画矩形添加批注
    private boolean isEdit;
    private float startX;
    private float startY;
    private float moveX;
    private float moveY;
    private Paint editPaint;

    /**
     * Invalidates so the drag rectangle appears or disappears at once; the drag fields themselves
     * are not reset here.
     */
    public void setIdEdit(boolean isEdit) {
        this.isEdit = isEdit;
        invalidate();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        // Used for the match in onDraw: a note is drawn only when its imgname equals this bare
        // file name, without any directories.
        File file = new File(filePath);
        fileName = file.getName();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        originalBitmap = BitmapFactory.decodeFile(filePath);
        originalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.mScreenWidth = dm.widthPixels;
        int width = originalBitmap.getWidth();
        // The height keeps the aspect ratio at full display width. For example, a 2160x3000 image
        // on a 1080-wide screen gives a ratio of 0.5 and a 1080x1500 display bitmap.
        float ratio = (float) mScreenWidth / width;
        int i = (int) (ratio * originalBitmap.getHeight());
        this.mScreenHeight = i;
        finalBitmap = Bitmap.createScaledBitmap(originalBitmap, mScreenWidth, mScreenHeight, true);
        this.setImageBitmap(finalBitmap);

        float x_scale = this.mScreenWidth * 1f / this.originalBitmap.getWidth();
        float y_scale = this.mScreenHeight * 1f / this.originalBitmap.getHeight();
        // Both ratios equal the width ratio apart from the integer truncation of mScreenHeight;
        // taking the minimum gives one uniform scale for both axes.
        float fixed_scale = Math.min(x_scale, y_scale);
        mMatrix = new Matrix();

        //以原图中心缩放，再按屏幕居中偏移
        picW = this.originalBitmap.getWidth();
        picH = this.originalBitmap.getHeight();
        left = (dm.widthPixels - picW) / 2;
        top = (dm.heightPixels - picH) / 2;

        Point fomat = new Point(picW / 2, picH / 2);
        mMatrix.postScale(fixed_scale, fixed_scale, fomat.x, fomat.y);
        // Example: a 2160x3000 image on a 1080x2400 display. Scaling by 0.5 about (1080,1500) puts
        // the image at x 540..1620 and y 750..2250. Translating by left -540 and top -300 moves it
        // to x 0..1080 and y 450..1950, so it fills the width and is centered vertically.
        mMatrix.postTranslate(left, top);
    }

    /**
     * onDraw iterates this list on every pass, so it must be set before the view first draws.
     */
    public void setNotesBeans(List<NotesBean> notesBeans) {
        this.notesBeans = notesBeans;
    }

    public GraffitiView(Context context) {
        super(context);
    }

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.save();
        // Cleared so that drawRect starts each pass from a fresh copy of the original. The
        // rectangles of every matching note then pile up on that one copy during this pass.
        rectBitmap = null;
        for (NotesBean notesBean : notesBeans) {
            level = notesBean.getLevel();
            // The JSON is parsed into a SelectObjBean, whose fields initSelectObjBean copies into
            // the shared fields that drawRect reads.
            SelectObjBean selectObjBean = JSON.parseObject(notesBean.getSelectObjStr(), SelectObjBean.class);
            initSelectObjBean(selectObjBean);
            if (imgname.equals(fileName)) {
                // drawRect reads point[0] and point[2] as opposite corners, so notes with fewer
                // than three points are skipped.
                if (point.length > 2) {
                    if (finalBitmap != null && finalBitmap.isRecycled()) {
                        finalBitmap.recycle();
                        finalBitmap = null;
                    }
                    // The shared copy is drawn once for each matching note, each time with all the
                    // rectangles painted so far, and mapped onto the screen by mMatrix.
                    canvas.drawBitmap(drawRect(), mMatrix, null);
                }
            }
        }
        // Draws only during an edit-mode drag. ACTION_DOWN sets the move point equal to the start
        // point, and a finished drag resets it the same way, so a tap or a completed drag shows
        // nothing.
        if (isEdit && (moveX != startX || moveY != startY)) {
            if (editPaint == null) {
                editPaint = new Paint();
                editPaint.setStyle(Paint.Style.STROKE);
                editPaint.setColor(Color.YELLOW);
                editPaint.setStrokeWidth(3);
            }
            // min and max order the corners so that a drag in any direction gives a proper
            // rectangle. These are view coordinates and are not passed through mMatrix.
            canvas.drawRect(Math.min(startX, moveX), Math.min(startY, moveY), Math.max(startX, moveX), Math.max(startY, moveY), editPaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float lastX = event.getX();
        float lastY = event.getY();
        // Down, move and up are handled without calling super, so the platform's own click
        // detection never runs; that is why mListener is invoked by hand below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = lastX;
                startY = lastY;
                moveX = lastX;
                moveY = lastY;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveX = lastX;
                moveY = lastY;
                if (isEdit) {
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The touch slop separates a drag from a tap. In edit mode, moving more than the
                // slop on either axis counts as drawing a rectangle.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (isEdit && (Math.abs(lastX - startX) > slop || Math.abs(lastY - startY) > slop)) {
                    //编辑模式下拖动：回调矩形两个对角的坐标
                    moveX = startX;
                    moveY = startY;
                    invalidate();
                    // Both corners are shifted by the same left and top offsets as taps. They are
                    // passed in drag order without reordering, so sx can be greater than ex.
                    onViewClick.onClick(startX - left, startY - top, lastX - left, lastY - top);
                    break;
                }
                //点击时回调相对图片偏移后的坐标
                if (mListener != null) {
                    mListener.onClick(this);
                }
                // Taps, and in edit mode moves within the slop, reach this call. Precondition:
                // setOnViewClick must have been called before the first touch ends.
                onViewClick.onClick(event.getX() - left, event.getY() - top);
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    private void initSelectObjBean(SelectObjBean selectObjBean) {
        // The points arrive as one string separated by ';'. drawRect then splits each point on ','
        // into x and y.
        point = selectObjBean.getPoint().split(";");
        linesize = selectObjBean.getLinesize();
        angle = selectObjBean.getAngle();
        type = selectObjBean.getType();
        text = selectObjBean.getText();
        imgname = selectObjBean.getImgname();
        version = selectObjBean.getVersion();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public Bitmap drawRect() {
        String[] left = point[0].split(",");
        String[] right = point[2].split(",");

        // Reused by every note within one pass, because onDraw nulls it only once per pass.
        if (rectBitmap == null) {
            rectBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas = new Canvas(rectBitmap);
        paint = new Paint();
        int color;
        // Maps the level to a color: "1" is yellow, "2" green and "3" red; any other value falls
        // back to yellow.
        if (level.equals("1")) {
            color = Color.YELLOW;
        } else if (level.equals("2")) {
            color = Color.GREEN;
        } else if (level.equals("3")) {
            color = Color.RED;
        } else {
            color = Color.YELLOW;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAntiAlias(true);
        // The stroke width is in original-image pixels and shrinks with the matrix scale on
        // screen; for example, a linesize of 4 shows as 2 at a scale of 0.5.
        paint.setStrokeWidth(linesize);
        // The corners are in original-image coordinates, because the rectangle is painted onto the
        // copy of the original before it is scaled.
        canvas.drawRect(Float.valueOf(left[0]), Float.valueOf(left[1]), Float.valueOf(right[0]), Float.valueOf(right[1]), paint);
        return rectBitmap;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Stored because onTouchEvent consumes up events itself and calls this listener manually
        // on taps.
        mListener = l;
    }

    public void setOnViewClick(GraffitiView.onViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    /**
     * The first overload receives a tap point; the second receives the corners of a rectangle
     * dragged in edit mode. Both get coordinates shifted by left and top.
     */
    public interface onViewClick {
        void onClick(float pos_x, float pos_y);

        //编辑模式下拖出的矩形：起点和终点
        void onClick(float sx, float sy, float ex, float ey);
    }
}
