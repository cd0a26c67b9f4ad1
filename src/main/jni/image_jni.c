/*
 * Native image effects behind com.pj.image.ImageJni.
 *
 * Pixels are reached only through the Bitmap's own Java methods (getWidth, getHeight,
 * getPixels, setPixels), so every function works on a malloc'd copy of ARGB ints and writes
 * the result back at the end. Inputs are always read in full before anything is written, so a
 * destination may also be one of the sources.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	int w, h;
	jint *px;
} Img;

#define CH_A(p) (((p) >> 24) & 255)
#define CH_R(p) (((p) >> 16) & 255)
#define CH_G(p) (((p) >> 8) & 255)
#define CH_B(p) ((p) & 255)
#define LUM(r, g, b) (((r) * 77 + (g) * 150 + (b) * 29) >> 8)
#define MIN(a, b) ((a) < (b) ? (a) : (b))
#define MAX(a, b) ((a) > (b) ? (a) : (b))

static int clamp255(double v) {
	return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5);
}

static jint argb(int a, int r, int g, int b) {
	a = a < 0 ? 0 : a > 255 ? 255 : a;
	r = r < 0 ? 0 : r > 255 ? 255 : r;
	g = g < 0 ? 0 : g > 255 ? 255 : g;
	b = b < 0 ? 0 : b > 255 ? 255 : b;
	return (jint) (((unsigned) a << 24) | ((unsigned) r << 16) | ((unsigned) g << 8) | (unsigned) b);
}

static int clampi(int v, int lo, int hi) {
	return v < lo ? lo : v > hi ? hi : v;
}

/* Reads the whole bitmap into img->px (malloc'd). Returns 0 on any failure. */
static int get_img(JNIEnv *env, jobject bmp, Img *img) {
	jclass cls;
	jmethodID gw, gh, gp;
	jintArray arr;
	img->px = NULL;
	if (bmp == NULL || (cls = (*env)->GetObjectClass(env, bmp)) == NULL)
		return 0;
	gw = (*env)->GetMethodID(env, cls, "getWidth", "()I");
	gh = gw ? (*env)->GetMethodID(env, cls, "getHeight", "()I") : NULL;
	gp = gh ? (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V") : NULL;
	(*env)->DeleteLocalRef(env, cls);
	if (gp == NULL)
		return 0;
	img->w = (*env)->CallIntMethod(env, bmp, gw);
	img->h = (*env)->CallIntMethod(env, bmp, gh);
	if ((*env)->ExceptionCheck(env) || img->w <= 0 || img->h <= 0
			|| (arr = (*env)->NewIntArray(env, img->w * img->h)) == NULL)
		return 0;
	(*env)->CallVoidMethod(env, bmp, gp, arr, 0, img->w, 0, 0, img->w, img->h);
	if (!(*env)->ExceptionCheck(env) && (img->px = malloc(sizeof(jint) * img->w * img->h)) != NULL)
		(*env)->GetIntArrayRegion(env, arr, 0, img->w * img->h, img->px);
	(*env)->DeleteLocalRef(env, arr);
	return img->px != NULL;
}

/* Writes the top-left w x h of px (row stride "stride") into bmp, clipped to its size. */
static void put_img(JNIEnv *env, jobject bmp, const jint *px, int stride, int w, int h) {
	jclass cls;
	jmethodID gw, gh, sp;
	jintArray arr;
	jsize n;
	if (bmp == NULL || (cls = (*env)->GetObjectClass(env, bmp)) == NULL)
		return;
	gw = (*env)->GetMethodID(env, cls, "getWidth", "()I");
	gh = gw ? (*env)->GetMethodID(env, cls, "getHeight", "()I") : NULL;
	sp = gh ? (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V") : NULL;
	(*env)->DeleteLocalRef(env, cls);
	if (sp == NULL)
		return;
	w = MIN(w, (*env)->CallIntMethod(env, bmp, gw));
	h = MIN(h, (*env)->CallIntMethod(env, bmp, gh));
	n = stride * (h - 1) + w;
	if ((*env)->ExceptionCheck(env) || w <= 0 || h <= 0 || (arr = (*env)->NewIntArray(env, n)) == NULL)
		return;
	(*env)->SetIntArrayRegion(env, arr, 0, n, px);
	(*env)->CallVoidMethod(env, bmp, sp, arr, 0, stride, 0, 0, w, h);
	(*env)->DeleteLocalRef(env, arr);
}

/* Pixel at (x, y) with coordinates clamped to the image. */
static jint at(const Img *im, int x, int y) {
	return im->px[clampi(y, 0, im->h - 1) * im->w + clampi(x, 0, im->w - 1)];
}

/* Bilinear sample at a fractional position, clamped to the image. */
static jint sample(const Img *im, double fx, double fy) {
	int x0 = (int) floor(fx), y0 = (int) floor(fy);
	double tx = fx - x0, ty = fy - y0;
	jint p00 = at(im, x0, y0), p10 = at(im, x0 + 1, y0);
	jint p01 = at(im, x0, y0 + 1), p11 = at(im, x0 + 1, y0 + 1);
	int c[4], s;
	for (s = 0; s < 4; s++) {
		int sh = 24 - 8 * s;
		double top = ((p00 >> sh) & 255) * (1 - tx) + ((p10 >> sh) & 255) * tx;
		double bot = ((p01 >> sh) & 255) * (1 - tx) + ((p11 >> sh) & 255) * tx;
		c[s] = clamp255(top * (1 - ty) + bot * ty);
	}
	return argb(c[0], c[1], c[2], c[3]);
}

/* Sets each channel to l + (c - l) * s: s < 1 desaturates, s > 1 makes colours more vivid. */
static void saturate(int *r, int *g, int *b, double s) {
	int l = LUM(*r, *g, *b);
	*r = clamp255(l + (*r - l) * s);
	*g = clamp255(l + (*g - l) * s);
	*b = clamp255(l + (*b - l) * s);
}

/* Darkening factor towards the corners: 1 at the centre, 1 - strength at the corners. */
static double vignette(int x, int y, int w, int h, double strength) {
	double dx = (x - (w - 1) / 2.0) / (w / 2.0), dy = (y - (h - 1) / 2.0) / (h / 2.0);
	return 1 - strength * (dx * dx + dy * dy) / 2;
}

/* Grey value of every pixel, blurred with a (2r+1)^2 box. */
static int *grey_blur(const Img *s, int r) {
	int *g = malloc(sizeof(int) * s->w * s->h), x, y, dx, dy;
	if (g == NULL)
		return NULL;
	for (y = 0; y < s->h; y++)
		for (x = 0; x < s->w; x++) {
			int sum = 0;
			for (dy = -r; dy <= r; dy++)
				for (dx = -r; dx <= r; dx++) {
					jint p = at(s, x + dx, y + dy);
					sum += LUM(CH_R(p), CH_G(p), CH_B(p));
				}
			g[y * s->w + x] = sum / ((2 * r + 1) * (2 * r + 1));
		}
	return g;
}

/* Oil paint: most frequent of 16 intensity levels in a 5x5 window, average colour of that level. */
static jint oil_paint(const Img *s, int x, int y) {
	int cnt[16] = {0}, sr[16] = {0}, sg[16] = {0}, sb[16] = {0}, dx, dy, best = 0, i;
	for (dy = -2; dy <= 2; dy++)
		for (dx = -2; dx <= 2; dx++) {
			jint p = at(s, x + dx, y + dy);
			int r = CH_R(p), g = CH_G(p), b = CH_B(p), k = LUM(r, g, b) >> 4;
			cnt[k]++, sr[k] += r, sg[k] += g, sb[k] += b;
		}
	for (i = 1; i < 16; i++)
		if (cnt[i] > cnt[best])
			best = i;
	return argb(CH_A(at(s, x, y)), sr[best] / cnt[best], sg[best] / cnt[best], sb[best] / cnt[best]);
}

/* Mosaic: each bs x bs block gets its average colour (alpha kept per pixel by the caller). */
static jint *mosaic(const Img *s, int bs) {
	int nx = (s->w + bs - 1) / bs, ny = (s->h + bs - 1) / bs, x, y, i;
	long long *sum = calloc((size_t) nx * ny * 4, sizeof(long long));
	jint *blk = malloc(sizeof(jint) * nx * ny);
	if (sum != NULL && blk != NULL) {
		for (y = 0; y < s->h; y++)
			for (x = 0; x < s->w; x++) {
				jint p = s->px[y * s->w + x];
				long long *c = sum + 4 * ((y / bs) * nx + x / bs);
				c[0] += CH_R(p), c[1] += CH_G(p), c[2] += CH_B(p), c[3]++;
			}
		for (i = 0; i < nx * ny; i++) {
			long long *c = sum + 4 * i;
			blk[i] = argb(255, (int) (c[0] / c[3]), (int) (c[1] / c[3]), (int) (c[2] / c[3]));
		}
	} else {
		free(blk);
		blk = NULL;
	}
	free(sum);
	return blk;
}

/* Applies effect "type" to s and stores the result in out (same size as s). */
static void effect(const Img *s, jint *out, int type) {
	int w = s->w, h = s->h, x, y, bs = MAX(2, (MIN(w, h) + 31) / 32), nx = (w + bs - 1) / bs;
	int *gb = (type == 211) ? grey_blur(s, 2) : NULL;
	jint *blk = (type == 217) ? mosaic(s, bs) : NULL;
	for (y = 0; y < h; y++)
		for (x = 0; x < w; x++) {
			jint p = s->px[y * w + x];
			int a = CH_A(p), r = CH_R(p), g = CH_G(p), b = CH_B(p), l = LUM(r, g, b), i;
			double v;
			switch (type) {
			case 201: /* grey */
				r = g = b = l;
				break;
			case 202: /* sepia */
				r = clamp255(0.393 * r + 0.769 * g + 0.189 * b);
				g = clamp255(0.349 * CH_R(p) + 0.686 * g + 0.168 * b);
				b = clamp255(0.272 * CH_R(p) + 0.534 * CH_G(p) + 0.131 * b);
				break;
			case 203: /* warm */
				r = clamp255(r * 1.12 + 10), g = clamp255(g * 1.03), b = clamp255(b * 0.85);
				break;
			case 204: /* cool */
				r = clamp255(r * 0.85), g = clamp255(g * 1.02), b = clamp255(b * 1.12 + 10);
				break;
			case 206: /* high contrast */
				r = clamp255((r - 128) * 1.5 + 128), g = clamp255((g - 128) * 1.5 + 128);
				b = clamp255((b - 128) * 1.5 + 128);
				break;
			case 207: /* vivid: stronger saturation */
				saturate(&r, &g, &b, 1.6);
				break;
			case 208: /* brighten: gamma 0.7 */
				r = clamp255(255 * pow(r / 255.0, 0.7)), g = clamp255(255 * pow(g / 255.0, 0.7));
				b = clamp255(255 * pow(b / 255.0, 0.7));
				break;
			case 209: /* faded: desaturated, lifted blacks, lowered whites */
				saturate(&r, &g, &b, 0.6);
				r = clamp255(30 + r * 0.8), g = clamp255(30 + g * 0.8), b = clamp255(30 + b * 0.75);
				break;
			case 210: /* negative */
				r = 255 - r, g = 255 - g, b = 255 - b;
				break;
			case 211: /* pencil sketch: grey colour-dodged with its inverted blur */
				if (gb != NULL)
					r = g = b = gb[y * w + x] ? MIN(255, l * 255 / gb[y * w + x]) : (l ? 255 : 0);
				break;
			case 213: /* lomo: S-curve contrast, vivid colours and a dark vignette */
				saturate(&r, &g, &b, 1.3);
				v = vignette(x, y, w, h, 0.6);
				r = clamp255(v * 255 / (1 + exp(-(r - 128) / 40.0)));
				g = clamp255(v * 255 / (1 + exp(-(g - 128) / 40.0)));
				b = clamp255(v * 255 / (1 + exp(-(b - 128) / 40.0)));
				break;
			case 214: /* old photo: soft yellowed sepia with a light vignette */
				v = vignette(x, y, w, h, 0.35);
				r = clamp255(v * (20 + 0.85 * clampi(l + 40, 0, 255)));
				g = clamp255(v * (20 + 0.85 * clampi(l + 20, 0, 255)));
				b = clamp255(v * (20 + 0.85 * clampi(l - 10, 0, 255)));
				break;
			case 215: { /* emboss: grey relief lit from the top left */
				jint p0 = at(s, x - 1, y - 1), p1 = at(s, x + 1, y + 1);
				r = g = b = clampi(128 + LUM(CH_R(p1), CH_G(p1), CH_B(p1)) - LUM(CH_R(p0), CH_G(p0), CH_B(p0)), 0, 255);
				break;
			}
			case 216: /* posterise to 4 levels per channel */
				r = r / 64 * 85, g = g / 64 * 85, b = b / 64 * 85;
				break;
			case 217: /* mosaic: blocks of the average colour */
				if (blk != NULL) {
					jint q = blk[(y / bs) * nx + x / bs];
					r = CH_R(q), g = CH_G(q), b = CH_B(q);
				}
				break;
			case 218: { /* neon: Sobel edge strength per channel on black */
				int c[3];
				for (i = 0; i < 3; i++) {
					int sh = 16 - 8 * i;
#define C(dx, dy) ((at(s, x + (dx), y + (dy)) >> sh) & 255)
					int gx = C(1, -1) + 2 * C(1, 0) + C(1, 1) - C(-1, -1) - 2 * C(-1, 0) - C(-1, 1);
					int gy = C(-1, 1) + 2 * C(0, 1) + C(1, 1) - C(-1, -1) - 2 * C(0, -1) - C(1, -1);
#undef C
					c[i] = clamp255(sqrt((double) gx * gx + (double) gy * gy));
				}
				r = c[0], g = c[1], b = c[2];
				break;
			}
			case 219: /* solarise: tones above the middle are inverted */
				r = r < 128 ? r : 255 - r, g = g < 128 ? g : 255 - g, b = b < 128 ? b : 255 - b;
				break;
			case 220: /* oil paint */
				p = oil_paint(s, x, y);
				r = CH_R(p), g = CH_G(p), b = CH_B(p);
				break;
			default: /* unknown code: copy */
				break;
			}
			out[y * w + x] = argb(a, r, g, b);
		}
	free(gb);
	free(blk);
}

JNIEXPORT void JNICALL Java_com_pj_image_ImageJni_doEffectProcess(JNIEnv *env, jclass cls,
		jobject src, jobject dst, jint type) {
	Img s = {0};
	jint *out;
	(void) cls;
	if (get_img(env, src, &s) && (out = malloc(sizeof(jint) * s.w * s.h)) != NULL) {
		effect(&s, out, type);
		put_img(env, dst, out, s.w, s.w, s.h);
		free(out);
	}
	free(s.px);
}

/*
 * Colour curve from the map: channel value v reads column v*(mapW-1)/255 of the given row and
 * takes that pixel's own channel, interpolating between neighbouring columns for small maps.
 */
static int curve(const Img *m, int row, int v, int sh) {
	int num = v * (m->w - 1), c = num / 255, f = num % 255;
	const jint *line = m->px + row * m->w;
	int lo = (line[c] >> sh) & 255, hi = (line[MIN(c + 1, m->w - 1)] >> sh) & 255;
	return (lo * (255 - f) + hi * f + 127) / 255;
}

/* ex = 0: curve from row 0. ex = 1: then a second lookup in the row picked by brightness. */
static void map_effect(JNIEnv *env, jobject src, jobject map, jobject dst, int ex) {
	Img s = {0}, m = {0};
	int i;
	if (get_img(env, src, &s) && get_img(env, map, &m)) {
		for (i = 0; i < s.w * s.h; i++) {
			jint p = s.px[i];
			int r = curve(&m, 0, CH_R(p), 16), g = curve(&m, 0, CH_G(p), 8), b = curve(&m, 0, CH_B(p), 0);
			if (ex) {
				int row = LUM(r, g, b) * (m.h - 1) / 255;
				r = curve(&m, row, r, 16), g = curve(&m, row, g, 8), b = curve(&m, row, b, 0);
			}
			s.px[i] = argb(CH_A(p), r, g, b);
		}
		put_img(env, dst, s.px, s.w, s.w, s.h);
	}
	free(s.px);
	free(m.px);
}

JNIEXPORT void JNICALL Java_com_pj_image_ImageJni_doMapEffectProcess(JNIEnv *env, jclass cls,
		jobject src, jobject map, jobject dst) {
	(void) cls;
	map_effect(env, src, map, dst, 0);
}

JNIEXPORT void JNICALL Java_com_pj_image_ImageJni_doMapEffectProcessEx(JNIEnv *env, jclass cls,
		jobject src, jobject map, jobject dst) {
	(void) cls;
	map_effect(env, src, map, dst, 1);
}

/* Multiply (screen = 0) or screen (screen = 1) of a with b, weighted by b's alpha. */
static void blend(JNIEnv *env, jobject a, jobject b, jobject dst, int screen) {
	Img s = {0}, o = {0};
	int x, y, i;
	if (get_img(env, a, &s) && get_img(env, b, &o)) {
		int w = MIN(s.w, o.w), h = MIN(s.h, o.h);
		for (y = 0; y < h; y++)
			for (x = 0; x < w; x++) {
				jint p = s.px[y * s.w + x], q = o.px[y * o.w + x];
				int c[3], oa = CH_A(q);
				for (i = 0; i < 3; i++) {
					int sh = 16 - 8 * i, u = (p >> sh) & 255, v = (q >> sh) & 255;
					int m = screen ? 255 - ((255 - u) * (255 - v) + 127) / 255 : (u * v + 127) / 255;
					c[i] = u + ((m - u) * oa + (m > u ? 127 : -127)) / 255;
				}
				s.px[y * s.w + x] = argb(CH_A(p), c[0], c[1], c[2]);
			}
		put_img(env, dst, s.px, s.w, w, h);
	}
	free(s.px);
	free(o.px);
}

JNIEXPORT void JNICALL Java_com_pj_image_ImageJni_doMultiplyProcess(JNIEnv *env, jclass cls,
		jobject a, jobject b, jobject dst) {
	(void) cls;
	blend(env, a, b, dst, 0);
}

JNIEXPORT void JNICALL Java_com_pj_image_ImageJni_doScreenProcess(JNIEnv *env, jclass cls,
		jobject a, jobject b, jobject dst) {
	(void) cls;
	blend(env, a, b, dst, 1);
}

/* Each channel becomes 255 or 0 by comparing it with the overlay's luminance, tiled. */
JNIEXPORT void JNICALL Java_com_pj_image_ImageJni_doHalftoneProcess(JNIEnv *env, jclass cls,
		jobject src, jobject overlay, jobject dst) {
	Img s = {0}, o = {0};
	int x, y;
	(void) cls;
	if (get_img(env, src, &s) && get_img(env, overlay, &o)) {
		for (y = 0; y < s.h; y++)
			for (x = 0; x < s.w; x++) {
				jint p = s.px[y * s.w + x], q = o.px[(y % o.h) * o.w + x % o.w];
				int t = LUM(CH_R(q), CH_G(q), CH_B(q));
				s.px[y * s.w + x] = argb(CH_A(p), CH_R(p) > t ? 255 : 0, CH_G(p) > t ? 255 : 0,
						CH_B(p) > t ? 255 : 0);
			}
		put_img(env, dst, s.px, s.w, s.w, s.h);
	}
	free(s.px);
	free(o.px);
}

/* Unsharp mask: c + amount * (c - mean of the 3x3 neighbourhood). Amount 0 copies. */
JNIEXPORT void JNICALL Java_com_pj_image_ImageJni_doSharpenProcess(JNIEnv *env, jclass cls,
		jobject src, jobject dst, jint amount) {
	Img s = {0};
	jint *out;
	int x, y, i, dx, dy;
	(void) cls;
	if (get_img(env, src, &s) && (out = malloc(sizeof(jint) * s.w * s.h)) != NULL) {
		amount = clampi(amount, 0, 2);
		for (y = 0; y < s.h; y++)
			for (x = 0; x < s.w; x++) {
				jint p = s.px[y * s.w + x];
				int c[3];
				for (i = 0; i < 3; i++) {
					int sh = 16 - 8 * i, sum = 0, v = (p >> sh) & 255;
					for (dy = -1; dy <= 1; dy++)
						for (dx = -1; dx <= 1; dx++)
							sum += (at(&s, x + dx, y + dy) >> sh) & 255;
					c[i] = clamp255(v + amount * (v - sum / 9.0));
				}
				out[y * s.w + x] = amount ? argb(CH_A(p), c[0], c[1], c[2]) : p;
			}
		put_img(env, dst, out, s.w, s.w, s.h);
		free(out);
	}
	free(s.px);
}

/* One box-blur pass of radius r along rows (step 1) or columns (step w). */
static void box_pass(const jint *in, jint *out, int len, int lines, int step, int lstep, int r) {
	int line, i, k, s;
	for (line = 0; line < lines; line++) {
		const jint *src = in + line * lstep;
		jint *dst = out + line * lstep;
		for (i = 0; i < len; i++) {
			int c[4] = {0};
			for (k = -r; k <= r; k++) {
				jint p = src[clampi(i + k, 0, len - 1) * step];
				for (s = 0; s < 4; s++)
					c[s] += (p >> (24 - 8 * s)) & 255;
			}
			for (s = 0; s < 4; s++)
				c[s] = (c[s] + r) / (2 * r + 1);
			dst[i * step] = argb(c[0], c[1], c[2], c[3]);
		}
	}
}

/* Blurs a w x h ARGB array in place: two horizontal + vertical box passes (near Gaussian). */
JNIEXPORT void JNICALL Java_com_pj_image_ImageJni_doBlurProcess(JNIEnv *env, jclass cls,
		jintArray pixels, jint w, jint h, jint radius) {
	jint *px, *tmp;
	int pass;
	(void) cls;
	if (pixels == NULL || w <= 0 || h <= 0 || radius <= 0 || (*env)->GetArrayLength(env, pixels) < w * h)
		return;
	if ((tmp = malloc(sizeof(jint) * w * h)) == NULL)
		return;
	if ((px = (*env)->GetIntArrayElements(env, pixels, NULL)) != NULL) {
		for (pass = 0; pass < 2; pass++) {
			box_pass(px, tmp, w, h, 1, w, radius);
			box_pass(tmp, px, h, w, w, 1, radius);
		}
		(*env)->ReleaseIntArrayElements(env, pixels, px, 0);
	}
	free(tmp);
}

/*
 * Lens around (cx, cy). Inside the radius a pixel at distance d samples the source at distance
 * d * (d / radius)^(level - 1) (bulge) or d / level (magnifier); outside it is copied.
 */
static void lens(JNIEnv *env, jobject src, jobject dst, int cx, int cy, double level, int radius,
		int magnifier) {
	Img s = {0};
	jint *out;
	int x, y;
	if (get_img(env, src, &s) && (out = malloc(sizeof(jint) * s.w * s.h)) != NULL) {
		memcpy(out, s.px, sizeof(jint) * s.w * s.h);
		if (radius > 0 && level > 0)
			for (y = MAX(0, cy - radius); y <= MIN(s.h - 1, cy + radius); y++)
				for (x = MAX(0, cx - radius); x <= MIN(s.w - 1, cx + radius); x++) {
					double dx = x - cx, dy = y - cy, d = sqrt(dx * dx + dy * dy);
					if (d < radius) {
						double f = magnifier ? 1 / level : pow(d / radius, level - 1);
						out[y * s.w + x] = sample(&s, cx + dx * f, cy + dy * f);
					}
				}
		put_img(env, dst, out, s.w, s.w, s.h);
		free(out);
	}
	free(s.px);
}

JNIEXPORT void JNICALL Java_com_pj_image_ImageJni_doDistortMirrorProcess(JNIEnv *env, jclass cls,
		jobject src, jobject dst, jint x, jint y, jfloat level, jint radius) {
	(void) cls;
	lens(env, src, dst, x, y, level, radius, 0);
}

JNIEXPORT void JNICALL Java_com_pj_image_ImageJni_doHaldMagnifierProcess(JNIEnv *env, jclass cls,
		jobject src, jobject dst, jint x, jint y, jfloat level, jint radius) {
	(void) cls;
	lens(env, src, dst, x, y, level, radius, 1);
}

#define THUMB 16
#define BINS 16

/* 16x16 grey thumbnail (cell averages, -1 for empty cells) and a 16-bin grey histogram. */
static void grey_stats(const Img *s, double *thumb, long long *hist) {
	long long sum[THUMB * THUMB] = {0}, cnt[THUMB * THUMB] = {0};
	int x, y, i;
	for (y = 0; y < s->h; y++)
		for (x = 0; x < s->w; x++) {
			jint p = s->px[y * s->w + x];
			int l = LUM(CH_R(p), CH_G(p), CH_B(p));
			int cell = (int) ((long long) y * THUMB / s->h) * THUMB + (int) ((long long) x * THUMB / s->w);
			sum[cell] += l, cnt[cell]++;
			hist[l * BINS / 256]++;
		}
	for (i = 0; i < THUMB * THUMB; i++)
		thumb[i] = cnt[i] ? (double) sum[i] / cnt[i] : -1;
}

/* Normalised cross-correlation of two thumbnails over the cells both fill, at least 0. */
static double correlation(const double *a, const double *b) {
	double ma = 0, mb = 0, ab = 0, aa = 0, bb = 0;
	int i, n = 0;
	for (i = 0; i < THUMB * THUMB; i++)
		if (a[i] >= 0 && b[i] >= 0)
			ma += a[i], mb += b[i], n++;
	if (n == 0)
		return 0;
	ma /= n, mb /= n;
	for (i = 0; i < THUMB * THUMB; i++)
		if (a[i] >= 0 && b[i] >= 0) {
			ab += (a[i] - ma) * (b[i] - mb);
			aa += (a[i] - ma) * (a[i] - ma);
			bb += (b[i] - mb) * (b[i] - mb);
		}
	if (aa < 1e-9 || bb < 1e-9) /* a flat thumbnail only matches another flat one */
		return (aa < 1e-9 && bb < 1e-9) ? 1 - fabs(ma - mb) / 255 : 0;
	return MAX(0, ab / sqrt(aa * bb));
}

/*
 * Likeness in [0, 1]: the mean of the grey thumbnails' correlation (layout) and the grey
 * histograms' intersection (tones). The same picture gives 1; pictures of any size compare.
 */
JNIEXPORT jfloat JNICALL Java_com_pj_image_ImageJni_doCompareProcess(JNIEnv *env, jclass cls,
		jobject a, jobject b) {
	Img s = {0}, t = {0};
	double ta[THUMB * THUMB], tb[THUMB * THUMB], inter = 0, score = 0;
	long long ha[BINS] = {0}, hb[BINS] = {0}, na, nb;
	int i;
	(void) cls;
	if (get_img(env, a, &s) && get_img(env, b, &t)) {
		grey_stats(&s, ta, ha);
		grey_stats(&t, tb, hb);
		na = (long long) s.w * s.h, nb = (long long) t.w * t.h;
		for (i = 0; i < BINS; i++)
			inter += (double) MIN(ha[i] * nb, hb[i] * na);
		score = (correlation(ta, tb) + inter / ((double) na * nb)) / 2;
	}
	free(s.px);
	free(t.px);
	return (jfloat) (score < 0 ? 0 : score > 1 ? 1 : score);
}
