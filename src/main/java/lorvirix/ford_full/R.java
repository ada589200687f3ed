package lorvirix.ford_full;

public final class R {
    public static final class array {
        public static final int animation_names=0x7f050006;
        public static final int animation_values=0x7f050007;
        public static final int background_names=0x7f050000;
        public static final int background_values=0x7f050001;
        public static final int object_names=0x7f050002;
        public static final int object_values=0x7f050003;
        public static final int reflection_names=0x7f050004;
        public static final int reflection_values=0x7f050005;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bck_atlas=0x7f020000;
        public static final int bck_brushed_aluminum_dark=0x7f020001;
        public static final int bck_carbon_fiber=0x7f020002;
        public static final int bck_f150=0x7f020003;
        public static final int bck_gt=0x7f020004;
        public static final int bck_gt500=0x7f020005;
        public static final int bck_loading=0x7f020006;
        public static final int bck_mountain=0x7f020007;
        public static final int bck_mountain_sunset=0x7f020008;
        public static final int bck_mustang=0x7f020009;
        public static final int bck_nature_panorama=0x7f02000a;
        public static final int bck_raptor=0x7f02000b;
        public static final int bck_road=0x7f02000c;
        public static final int bck_road2=0x7f02000d;
        public static final int blacktxtr=0x7f02000e;
        public static final int fordtxtr=0x7f02000f;
        public static final int h_map=0x7f020010;
        public static final int icon=0x7f020011;
        public static final int sm_badsky=0x7f020012;
        public static final int sm_clouds=0x7f020013;
        public static final int sm_desert=0x7f020014;
        public static final int sm_fun=0x7f020015;
        public static final int sm_hdr=0x7f020016;
        public static final int sm_lake=0x7f020017;
        public static final int sm_manila=0x7f020018;
        public static final int sm_room=0x7f020019;
        public static final int sm_sea=0x7f02001a;
        public static final int sm_skyhdr=0x7f02001b;
        public static final int sm_sunny=0x7f02001c;
        public static final int sm_terasz=0x7f02001d;
        public static final int thumbnail=0x7f02001e;
    }
    public static final class raw {
        public static final int blank=0x7f040000;
        public static final int bumpmap_material_fragment=0x7f040001;
        public static final int bumpmap_phong_material=0x7f040002;
        public static final int color_picker_material_fragment=0x7f040003;
        public static final int color_picker_material_vertex=0x7f040004;
        public static final int cube_map_material_fragment=0x7f040005;
        public static final int cube_map_material_vertex=0x7f040006;
        public static final int diffuse_material_fragment=0x7f040007;
        public static final int diffuse_material_vertex=0x7f040008;
        public static final int gouraud_material_fragment=0x7f040009;
        public static final int gouraud_material_vertex=0x7f04000a;
        public static final int h_blue=0x7f04000b;
        public static final int h_digital=0x7f04000c;
        public static final int h_green=0x7f04000d;
        public static final int h_hemi=0x7f04000e;
        public static final int h_orange=0x7f04000f;
        public static final int h_plane=0x7f040010;
        public static final int masked_material_fragment=0x7f040011;
        public static final int masked_material_vertex=0x7f040012;
        public static final int new_cent=0x7f040013;
        public static final int new_ring=0x7f040014;
        public static final int old_cent=0x7f040015;
        public static final int old_ring=0x7f040016;
        public static final int particle_material_fragment=0x7f040017;
        public static final int particle_material_vertex=0x7f040018;
        public static final int phong_material_fragment=0x7f040019;
        public static final int phong_material_vertex=0x7f04001a;
        public static final int rs_blue=0x7f04001b;
        public static final int rs_silv=0x7f04001c;
        public static final int simple_alpha_material_fragment=0x7f04001d;
        public static final int simple_material_fragment=0x7f04001e;
        public static final int simple_material_vertex=0x7f04001f;
        public static final int skybox_material_fragment=0x7f040020;
        public static final int skybox_material_vertex=0x7f040021;
        public static final int specular_mask_material_fragment=0x7f040022;
        public static final int sphere_material_fragment=0x7f040023;
        public static final int sphere_material_vertex=0x7f040024;
        public static final int st_red=0x7f040025;
        public static final int st_silv=0x7f040026;
        public static final int toon_material_fragment=0x7f040027;
        public static final int video_material_fragment=0x7f040028;
        public static final int video_material_vertex=0x7f040029;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int lwp_author=0x7f060003;
        public static final int lwp_desc=0x7f060002;
        public static final int lwp_name=0x7f060001;
        public static final int picker_toast_prefix=0x7f060004;
        public static final int picker_toast_suffix=0x7f060005;
        public static final int settings_title=0x7f060006;
    }
    public static final class xml {
        public static final int wallpaper=0x7f030000;
        public static final int wallpaper_settings=0x7f030001;
    }
}
