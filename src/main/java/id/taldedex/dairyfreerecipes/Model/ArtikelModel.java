/*
 * Carries one row of the article table, used for both category rows and recipe rows, together with
 * the list layout it should use.
 */
package id.taldedex.dairyfreerecipes.Model;

import java.io.Serializable;

// satu baris tabel artikel; Serializable karena dikirim lewat Bundle
public class ArtikelModel implements Serializable {

    /**
     * Boxed Integer, so it stays null for models built in code rather than read back from the
     * table.
     */
    private Integer id;
    private String judul;
    private String gambar;
    private String konten;
    private String kategori;
    /**
     * Holds "N" or "Y"; seeding sets "N", and a saved bookmark reads back as "Y".
     */
    private String favorit;
    // 1 baris biasa, 2 baris besar, 3 iklan
    private int viewType;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getGambar() {
        return gambar;
    }

    public void setGambar(String gambar) {
        this.gambar = gambar;
    }

    public String getKonten() {
        return konten;
    }

    public void setKonten(String konten) {
        this.konten = konten;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public String getFavorit() {
        return favorit;
    }

    public void setFavorit(String favorit) {
        this.favorit = favorit;
    }

    /**
     * Defaults to 0 when never set, which the adapter shows as a normal row.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
