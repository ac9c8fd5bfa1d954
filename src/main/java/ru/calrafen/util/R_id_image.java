/*
 * Maps indexes to drawable resources: Load_im lists the eight loading animation frames in order,
 * and Label_im maps a dish label index to its badge image.
 */
package ru.calrafen.util;

import ru.pelveno.calrafen.R;

/**
 * Label_im[0] is 0, which names no drawable, so callers must treat index 0 as no label.
 */
public class R_id_image {

    //картинки для прогрессбара
    public static final Integer[] Load_im = {
            R.drawable.loading_step1_2x,
            R.drawable.loading_step2_2x,
            R.drawable.loading_step3_2x,
            R.drawable.loading_step4_2x,
            R.drawable.loading_step5_2x,
            R.drawable.loading_step6_2x,
            R.drawable.loading_step7_2x,
            R.drawable.loading_step8_2x
    };

    //лейблы пиццы
    public static final Integer[] Label_im = {
            0, 
            R.drawable.i1_b, 
            R.drawable.i2_b, 
            R.drawable.i3_b, 
            R.drawable.i4_b,
            R.drawable.hit_b
    };
}
