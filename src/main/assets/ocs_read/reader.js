/*
 * OCS chapter page, shared by reader234.html (reader page), reader.html and reader1.html (compare view).
 * The app answers OcsReadFragment.callClient_json('{"action":"LoadChapter"}') with the chapter JSON
 * ({data: {path, txtShowType, provisiontype, pageDateJson, articleJson, notesJson_text, notesJson_article}})
 * and drives the page through the functions below (evaluateJavascript). Selected text goes to
 * ReadView.showSelectMenu (the app's copy / note / search menu).
 */
var data = {};
var showType = "4";
var keyword = "";
var rollSyn = false;
var LAYOUT = window.LAYOUT || "page";   // page | stack | sideBySide

function client(action, extra) {
    var o = extra || {};
    o.action = action;
    return window.OcsReadFragment ? OcsReadFragment.callClient_json(JSON.stringify(o)) : "";
}

function esc(s) {
    return String(s).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
}

/* the text units of a chapter file, in reading order: [{sign, title, text, images}] */
function units(chapter) {
    var out = [];
    function unit(u, title) {
        var text = "", images = [];
        (u.containerObjs || []).forEach(function (c) {
            if (c.type == "picture") {
                (c.pictureImageArray || []).forEach(function (src) { images.push(src); });
            } else {
                (c.elementObjs || []).forEach(function (e) {
                    if (e.value) text += e.value;
                    else if ((e.type || "").indexOf("space") > -1) text += new Array((e.number || 0) + 1).join(" ");
                });
            }
        });
        out.push({sign: u.ocsSign, title: title, text: text, images: images});
    }
    function entities(list) {
        (list || []).forEach(function (ent) {
            (ent.chapterShowObjs || []).forEach(function (show) {
                if (show.ocsUnit) unit(show.ocsUnit, true);
                (show.ocsUnits || []).forEach(function (u) { unit(u, false); });
                entities(show.chapterEntityObjs);
            });
        });
    }
    var doc = chapter && chapter.ocsDocument;
    if (doc && doc.documentContent) entities(doc.documentContent.chapterEntityObjs);
    return out;
}

function section(chapter, type) {
    var html = "";
    units(chapter).forEach(function (u) {
        var tag = u.title ? "h3" : "p";
        html += "<" + tag + ' class="unit" data-type="' + type + '" data-sign="' + esc(u.sign) + '">' + mark(esc(u.text));
        u.images.forEach(function (src) {
            html += '<img src="' + esc(data.path + src) + '" data-src="' + esc(data.path + src) + '">';
        });
        html += "</" + tag + ">";
    });
    return '<div class="section" data-type="' + type + '">' + html + "</div>";
}

function mark(text) {
    if (!keyword) return text;
    return text.split(esc(keyword)).join('<mark>' + esc(keyword) + '</mark>');
}

function hasText(chapter) { return units(chapter).length > 0; }

function render() {
    var root = document.getElementById("content");
    var content = data.pageDateJson, article = data.articleJson;
    var explain = (data.provisiontype || "content").toLowerCase();
    var html;
    if (LAYOUT == "sideBySide") {
        html = '<div id="left" class="pane">' + section(content, "content") + '</div>' +
               '<div id="right" class="pane">' + section(article, "article") + '</div>';
    } else if (LAYOUT == "stack" || showType == "2") {
        // fusion: the provisions and their explanation together
        html = section(content, "content") + (hasText(article) ? "<hr>" + section(article, "article") : "");
    } else if (explain.indexOf("content") < 0 && explain.indexOf("other") < 0 && hasText(article)) {
        html = section(article, "article");
    } else {
        html = section(content, "content");
    }
    root.innerHTML = html;
    showNotes();
    if (LAYOUT == "sideBySide") linkPanes();
}

function allNotes() {
    var a = (data.notesJson_text && data.notesJson_text.notes) || [];
    var b = (data.notesJson_article && data.notesJson_article.notes) || [];
    return a.concat(b);
}

function showNotes() {
    var lost = [];
    var seen = {};
    allNotes().forEach(function (n) {
        if (seen[n.guid]) return;
        seen[n.guid] = true;
        var sign = n.selectobj && n.selectobj.startOcsUnitSign;
        var el = sign && document.querySelector('.unit[data-sign="' + sign + '"]');
        if (!el) { lost.push(n.guid); return; }
        el.classList.add("noted", "level" + (n.level || "1"));
        var m = document.createElement("span");
        m.className = "note";
        m.setAttribute("data-guid", n.guid);
        m.textContent = "\u270E";
        el.appendChild(m);
    });
    var bar = document.getElementById("lost");
    bar.style.display = lost.length ? "block" : "none";
    bar.setAttribute("data-ids", lost.join(","));
}

/* ---------------------------------------------------------------- called by the app */

function chanSize(size) { document.body.style.fontSize = size + "pt"; }

function reLoadSize() {
    var top = firstVisible();
    if (top) top.scrollIntoView();
}

function firstVisible() {
    var list = document.querySelectorAll(".unit");
    for (var i = 0; i < list.length; i++) if (list[i].getBoundingClientRect().bottom > 0) return list[i];
    return null;
}

function freshNote(json) {
    data = typeof json == "string" ? JSON.parse(json) : json;
    render();
}

function SwitchShowType(type) {
    showType = String(type);
    render();
}

function NotesBoxRollAndShow(guid) {
    var m = document.querySelector('.note[data-guid="' + guid + '"]');
    if (!m) return;
    m.parentNode.scrollIntoView();
    m.parentNode.classList.add("flash");
}

function NoteAdd(note) {
    var n = typeof note == "string" ? JSON.parse(note) : note;
    if (!data.notesJson_text) data.notesJson_text = {notes: []};
    data.notesJson_text.notes.push(n);
    render();
}

function notesFormHide(guid) {
    ["notesJson_text", "notesJson_article"].forEach(function (k) {
        if (data[k] && data[k].notes) data[k].notes = data[k].notes.filter(function (n) { return n.guid != guid; });
    });
    render();
}

function showKeywords(word) {
    keyword = word || "";
    render();
    var first = document.querySelector("mark");
    if (first) first.scrollIntoView();
}

function changeBgColor(color) { document.body.style.background = "#" + color; }

function changeBg(line, bg) {
    document.body.style.background = "#" + bg;
    document.body.style.setProperty("--line", "#" + line);
}

function androidControlRollSyn(flag) { rollSyn = String(flag) == "1"; }

/* ---------------------------------------------------------------- compare: linked scrolling */

function linkPanes() {
    var l = document.getElementById("left"), r = document.getElementById("right"), busy = false;
    function follow(from, to) {
        from.onscroll = function () {
            if (!rollSyn || busy) return;
            busy = true;
            var max = from.scrollHeight - from.clientHeight;
            to.scrollTop = max > 0 ? (to.scrollHeight - to.clientHeight) * from.scrollTop / max : 0;
            setTimeout(function () { busy = false; }, 0);
        };
    }
    follow(l, r);
    follow(r, l);
}

/* ---------------------------------------------------------------- user actions */

function unitOf(node) {
    while (node && !(node.classList && node.classList.contains("unit"))) node = node.parentNode;
    return node;
}

function selection() {
    var sel = window.getSelection();
    if (!sel || sel.isCollapsed || !String(sel).trim()) return null;
    var range = sel.getRangeAt(0);
    var start = unitOf(range.startContainer), end = unitOf(range.endContainer);
    if (!start || !end) return null;
    var r = range.getBoundingClientRect();
    return {
        selectobj: {
            version: "", level: "1", contents: String(sel), selectType: start.getAttribute("data-type"), text: "",
            startOcsUnitSign: start.getAttribute("data-sign"), endOcsUnitSign: end.getAttribute("data-sign"),
            startocsFNInDn: range.startOffset, endocsFNInDn: range.endOffset, flag: ""
        },
        notespostid: 0,
        rect: {left: r.left, top: r.top, bottom: r.bottom}
    };
}

function onSelected() {
    var s = selection();
    if (!s) return;
    if (window.ReadView) {
        ReadView.showSelectMenu(JSON.stringify(s));
    } else {
        // no app menu: the page's own
        var menu = document.getElementById("menu");
        menu.style.display = "block";
        menu.style.top = (s.rect.bottom + window.scrollY) + "px";
        menu.onclick = function (e) {
            menu.style.display = "none";
            if (e.target.id == "copy") client("CopyPost", {selectobj: JSON.stringify(s.selectobj)});
            if (e.target.id == "note") client("NotePost", s);
        };
    }
}

function onTap(e) {
    var t = e.target;
    if (t.classList.contains("note")) {
        client("clickNote", {noteSid: t.getAttribute("data-guid")});
    } else if (t.id == "lost") {
        client("showloastnotes", {noteids: t.getAttribute("data-ids")});
    } else if (t.tagName == "IMG") {
        client("imgClick", {src: t.getAttribute("data-src")});
    } else if (t.parentNode.id != "menu" && window.getSelection().isCollapsed) {
        client("showMenu");
    }
}

window.onload = function () {
    var answer = client("LoadChapter");
    var chapter = answer ? JSON.parse(answer) : {};
    data = chapter.data || {};
    showType = String(data.txtShowType || "4");
    render();
    document.addEventListener("click", onTap);
    document.addEventListener("mouseup", onSelected);
    document.addEventListener("touchend", function () { setTimeout(onSelected, 300); });
    client("loadEnd");
};
